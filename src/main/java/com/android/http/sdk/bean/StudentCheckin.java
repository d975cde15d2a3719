/*
 * Records one student check-in: its ID, the configuration and student it belongs to, two
 * timestamps and several status values, stored as given with plain accessors.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

public class StudentCheckin implements Serializable {

    private static final long serialVersionUID = 4733955632123551171L;

    /**
     * Both times are longs with no unit fixed here; an unset one reads as 0.
     */
    private long checkTime;

    private long confId;

    private long createTime;

    private long id;

    /**
     * isBus and isNomal are strings, not booleans, so callers compare them as text and must allow
     * for null.
     */
    private String isBus;

    private String isNomal;

    private long studentId;

    /**
     * isExit is an int code with isExitDesc as its text; the class does not keep the two in step,
     * so setting one leaves the other unchanged.
     */
    private int isExit;
    private String isExitDesc;


    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public long getConfId() {
        return confId;
    }

    public void setConfId(long confId) {
        this.confId = confId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIsBus() {
        return isBus;
    }

    public void setIsBus(String isBus) {
        this.isBus = isBus;
    }

    public String getIsNomal() {
        return isNomal;
    }

    public void setIsNomal(String isNomal) {
        this.isNomal = isNomal;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public int getIsExit() {
        return isExit;
    }

    public void setIsExit(int isExit) {
        this.isExit = isExit;
    }

    public String getIsExitDesc() {
        return isExitDesc;
    }

    public void setIsExitDesc(String isExitDesc) {
        this.isExitDesc = isExitDesc;
    }
}
