/*
 * Serializable holder for one parent of a child: id, account, name, sex, ID card number and a
 * main-account flag.
 */
package com.android.http.sdk.face.userServer.bean;

import java.io.Serializable;

/**
 * 孩子的家长
 */
public class StuParent implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 家长ID */
    private long parentId;

    /** 家长账号 */
    private String account;

    /** 姓名 */
    private String name;

    /** 性别 */
    private String sex;

    /** 身份证号码 */
    private String idCardNo;

    /** 是否主账号: y 是 */
    private String isMain;

    /**
     * Primitive, so an unset id reads as 0, unlike the nullable Long student id in SecurityInfo.
     */
    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    /**
     * A string flag; "y".equals(getIsMain()) tests it and treats null as not main.
     */
    public String getIsMain() {
        return isMain;
    }

    public void setIsMain(String isMain) {
        this.isMain = isMain;
    }
}
