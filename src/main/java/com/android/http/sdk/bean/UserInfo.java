/*
 * Holds the account's sex, real name and head picture. sex and headImg have setters, while
 * realName can only be read through methods.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * The user details of the account.
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = -5042063747143680798L;
    private String sex;
    private String realName;
    private String headImg;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRealName() {
        return realName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
