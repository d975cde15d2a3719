/*
 * Holds one lesson of a course directory as plain fields: its own id, its course through lessonId,
 * its live meeting through liveId, its place in the list through orderNum, and its name, start
 * time and live state.
 */
package com.android.http.sdk.bean.cloudcourse;

import java.io.Serializable;

/**
 * 课程目录(课时)
 */
public class CourseContent implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 课时ID */
    private long id;

    /** 课程ID */
    private long lessonId;

    /** 直播会议ID */
    private long liveId;

    /** 序号 */
    private int orderNum;

    /** 课时名称 */
    private String name;

    /** 开始时间(毫秒) */
    private long startTime;

    /** 直播状态: 0 未开始, 1 直播中, 2/3 点播制作中, 4 可点播 */
    private int status;

    /**
     * id names this lesson, while lessonId is the course id it shares with CloudCourse.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Only status 1 means live now, and only 4 means a replay can be played. A lesson at 2 or 3
     * has nothing to play yet.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
