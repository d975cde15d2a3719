/*
 * Holds one course category. parentId points at the sortId of its parent category and level gives
 * its tier, so categories link into a tree.
 */
package com.android.http.sdk.bean.cloudcourse;

import java.io.Serializable;

/**
 * 课程分类
 */
public class SortBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 分类名称 */
    private String name;

    /** 分类ID */
    private int sortId;

    /** 上级分类ID */
    private int parentId;

    /** 分类级别 */
    private int level;

    /**
     * This is the only constructor and it takes all four values, so Java provides no default
     * constructor and every SortBean is built with each field given.
     */
    public SortBean(String name, int sortId, int parentId, int level) {
        this.name = name;
        this.sortId = sortId;
        this.parentId = parentId;
        this.level = level;
    }

    /** 列表中显示分类名称 */
    @Override
    public String toString() {
        // Returns name itself, so a category with a null name makes toString return null.
        return name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
