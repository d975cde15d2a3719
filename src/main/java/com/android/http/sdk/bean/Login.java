/*
 * Carries the account returned at login: the credentials, two tokens, the user, school and child
 * details, and the module list, each behind a plain getter and setter. Serializing a Login also
 * writes every nested object, so each nested type must itself be Serializable for the whole
 * account to be stored.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in account as returned by login and cached in the user table.
 */
public class Login implements Serializable {

    /**
     * Serialized copies stay readable only while this number is unchanged.
     */
    private static final long serialVersionUID = 3915212841324419535L;
    private String account;
    /**
     * Holds the password exactly as it was set; no method here alters it.
     */
    private String pwd;
    private long userId;
    private int status;
    private String imToken;
    private String serverToken;
    private UserInfo userInfo;
    private SchoolInfo schoolSimpleInfo;
    private List<ChildInfo> childInfos;
    private List<InteractionModule> modules;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public String getServerToken() {
        return serverToken;
    }

    public void setServerToken(String serverToken) {
        this.serverToken = serverToken;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public SchoolInfo getSchoolSimpleInfo() {
        return schoolSimpleInfo;
    }

    public void setSchoolSimpleInfo(SchoolInfo schoolSimpleInfo) {
        this.schoolSimpleInfo = schoolSimpleInfo;
    }

    public List<ChildInfo> getChildInfos() {
        return childInfos;
    }

    /**
     * The setter stores the list reference itself, not a copy, so later changes to the passed list
     * show through getChildInfos. The same holds for setModules.
     */
    public void setChildInfos(List<ChildInfo> childInfos) {
        this.childInfos = childInfos;
    }

    public List<InteractionModule> getModules() {
        return modules;
    }

    public void setModules(List<InteractionModule> modules) {
        this.modules = modules;
    }
}
