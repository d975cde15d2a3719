/*
 * Serializable holder for a student found by student number: the name and the e-card number.
 */
package com.android.http.sdk.face.userServer.bean;

import java.io.Serializable;

/**
 * 按学号查到的一卡通学生
 */
public class ECardStu implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 学生姓名 */
    private String name;

    /** 一卡通卡号 */
    private String ecardNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEcardNo() {
        return ecardNo;
    }

    public void setEcardNo(String ecardNo) {
        this.ecardNo = ecardNo;
    }
}
