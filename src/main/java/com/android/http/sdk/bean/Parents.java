/*
 * Holds one parent entry of a class list as plain fields, each with a getter and a setter and no
 * checks.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * A parent in a class list.
 */
public class Parents implements Serializable {

    private static final long serialVersionUID = 6515569055963586684L;
    /**
     * userId keys the parent. Student.parentId holds the same kind of id, which links a child to
     * this parent.
     */
    private long userId;
    private String realName;
    /**
     * realName and showName are separate fields, so a display can use showName without touching
     * the real name.
     */
    private String showName;
    private String sex;
    private String headImg;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
