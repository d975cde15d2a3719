/*
 * Plain serializable holder for one user's fields, each read and written through its own getter
 * and setter with no checks, so any field a source leaves unset stays null, or 0 for userId and
 * userType.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * Short details of a user, used to refresh cached contacts.
 */
public class UserSimpleInfo implements Serializable {

    /**
     * Java serialization refuses a stream whose stored serialVersionUID differs from this one, so
     * changing it makes earlier serialized copies unreadable.
     */
    private static final long serialVersionUID = -5421876231914518103L;
    private long userId;
    private String phone;
    private String sex;
    private String name;
    private String nickName;
    private String remarkName;
    private String headImg;
    private int userType;
    /**
     * Kept as text rather than a boolean; the setter stores whatever string it is given, null
     * included.
     */
    private String hasLogin;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getHasLogin() {
        return hasLogin;
    }

    public void setHasLogin(String hasLogin) {
        this.hasLogin = hasLogin;
    }
}
