/*
 * Read-only record of one cached contact. The constructor sets all eight fields and only getters
 * follow, so a changed contact needs a new instance. userId and phoneNum are longs, hasLogin is
 * kept as a String, and userType is a plain int whose values are not defined here.
 */
package com.quameza.android.jxt.comments.constant;

/**
 * 缓存中的联系人信息
 */
public class User {

    private long userId;
    private String sex;
    private String realName;
    private String remarkName;
    private String headUrl;
    private int userType;
    private long phoneNum;
    private String hasLogin;

    public User(long userId, String sex, String realName, String remarkName, String headUrl, int userType, long phoneNum, String hasLogin) {
        this.userId = userId;
        this.sex = sex;
        this.realName = realName;
        this.remarkName = remarkName;
        this.headUrl = headUrl;
        this.userType = userType;
        this.phoneNum = phoneNum;
        this.hasLogin = hasLogin;
    }

    public long getUserId() {
        return userId;
    }

    public String getSex() {
        return sex;
    }

    public String getRealName() {
        return realName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getUserType() {
        return userType;
    }

    public long getPhoneNum() {
        return phoneNum;
    }

    public String getHasLogin() {
        return hasLogin;
    }
}
