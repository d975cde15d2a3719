/*
 * Summarises one class's check-in for one date: counts of checked-in and total students, the
 * configuration ID and the start and end times, stored with plain accessors.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

//教师签到
public class TeacherCheckin implements Serializable {

    private static final long serialVersionUID = -4985329394240120043L;
    /**
     * Nothing ties checkNum to totalNum; a caller deriving those not yet checked in, e.g. totalNum
     * 30 minus checkNum 28 giving 2, must not assume checkNum is at most totalNum.
     */
    private int checkNum;//已签到学生数量

    private long checkinDate;//签到日期

    private long classId;//班级ID

    private long confId;//签到配置

    /**
     * Start and end are ints and are not checked against each other.
     */
    private int timeEnd;//签到结束时间

    private int timeStart;//签到开始时间

    private int totalNum;//全部学生数量

    public int getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(int checkNum) {
        this.checkNum = checkNum;
    }

    public long getCheckinDate() {
        return checkinDate;
    }

    public void setCheckinDate(long checkinDate) {
        this.checkinDate = checkinDate;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getConfId() {
        return confId;
    }

    public void setConfId(long confId) {
        this.confId = confId;
    }

    public int getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(int timeStart) {
        this.timeStart = timeStart;
    }

    public int getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(int timeEnd) {
        this.timeEnd = timeEnd;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
