/*
 * Holds the detail page of one course: the HTML intro texts, the lecturer, the join state and a
 * live flag, each behind a plain getter and setter.
 */
package com.android.http.sdk.bean.cloudcourse;

import java.io.Serializable;

/**
 * 云课程详情
 */
public class CloudCourseDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 课程ID */
    private int lessonId;

    /** 课程简介(html) */
    private String shortIntro;

    /** 讲师姓名 */
    private String lecturerName;

    /** 讲师介绍(html) */
    private String lecturerIntroInfo;

    /** 参加状态: 0 未参加 */
    private int payStatus;

    /** 是否直播课程 */
    private boolean isLive;

    /**
     * The id is an int here but a long in CloudCourse, so this field holds ids only up to
     * 2147483647.
     */
    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    /**
     * shortIntro and lecturerIntroInfo hold HTML markup, so showing them as plain text would also
     * show the tags.
     */
    public String getShortIntro() {
        return shortIntro;
    }

    public void setShortIntro(String shortIntro) {
        this.shortIntro = shortIntro;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public String getLecturerIntroInfo() {
        return lecturerIntroInfo;
    }

    public void setLecturerIntroInfo(String lecturerIntroInfo) {
        this.lecturerIntroInfo = lecturerIntroInfo;
    }

    /**
     * Only 0 is given a meaning, so test payStatus == 0 for "not joined" rather than comparing
     * against one particular joined value.
     */
    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * isLive is a real boolean here, unlike the "y" text in CloudCourse.
     */
    public boolean getIsLive() {
        return isLive;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }
}
