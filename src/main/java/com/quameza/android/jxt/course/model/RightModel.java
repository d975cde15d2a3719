/*
 * Plain data holder for one timetable row, with no logic beyond a getter and setter pair for each
 * field. Nothing is checked on the way in, so any value a caller stores is read back exactly as
 * stored.
 */
package com.quameza.android.jxt.course.model;

/**
 * One row of the timetable: a period's part of the day, its start and end times, and the lesson
 * text (HTML) for each weekday, text1 Monday to text7 Sunday.
 */
public class RightModel {

    /**
     * Holds 0 until setTimeType is called, and the setter accepts any int without a range check.
     */
    private int timeType;
    private String startTime;
    private String endTime;
    /**
     * Each of the seven text fields stays null until its setter runs. The getters return the
     * stored reference unchanged, so a day with no lesson may come back as null.
     */
    private String text1;
    private String text2;
    private String text3;
    private String text4;
    private String text5;
    private String text6;
    private String text7;

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public String getText4() {
        return text4;
    }

    public void setText4(String text4) {
        this.text4 = text4;
    }

    public String getText5() {
        return text5;
    }

    public void setText5(String text5) {
        this.text5 = text5;
    }

    public String getText6() {
        return text6;
    }

    public void setText6(String text6) {
        this.text6 = text6;
    }

    public String getText7() {
        return text7;
    }

    public void setText7(String text7) {
        this.text7 = text7;
    }
}
