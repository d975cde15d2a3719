/*
 * Serializable holder for one grade: its id, name and the list of ClassBean classes inside it.
 */
package com.android.http.sdk.face.userServer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 年级及其班级
 */
public class GradeClass implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 年级ID */
    private long gradeId;

    /** 年级名称 */
    private String gradeName;

    /** 年级下的班级 */
    private List<ClassBean> classInfos;

    /**
     * No setter exists for gradeId, so code outside the class cannot change it; it reads 0 unless
     * a value is put into the field directly.
     */
    public long getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public List<ClassBean> getClassInfos() {
        return classInfos;
    }

    public void setClassInfos(List<ClassBean> classInfos) {
        this.classInfos = classInfos;
    }
}
