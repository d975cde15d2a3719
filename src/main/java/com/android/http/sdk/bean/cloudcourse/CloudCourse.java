/*
 * Holds one entry of the course list as plain fields whose getters and setters store values
 * unchecked.
 */
package com.android.http.sdk.bean.cloudcourse;

import java.io.Serializable;

/**
 * 云课程(课程列表项)
 */
public class CloudCourse implements Serializable {

    /**
     * Serialized copies stay readable only while this number is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /** 课程ID */
    private long lessonId;

    /** 课程名称 */
    private String name;

    /** 封面图片地址 */
    private String mainImg;

    /** 课时数 */
    private int totalNum;

    /** 讲师姓名 */
    private String lecturerName;

    /** 是否直播: y 是 */
    private String isLive;

    /** 当前课时开始时间(毫秒) */
    private long currentContentStarttime;

    /** 售价(分), 0 为免费 */
    private long sellPrice;

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMainImg() {
        return mainImg;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    /**
     * Compare with "y".equals(getIsLive()) so that a null flag counts as not live.
     * CloudCourseDetail keeps the same idea as a boolean instead.
     */
    public String getIsLive() {
        return isLive;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    public long getCurrentContentStarttime() {
        return currentContentStarttime;
    }

    public void setCurrentContentStarttime(long currentContentStarttime) {
        this.currentContentStarttime = currentContentStarttime;
    }

    /**
     * The price is in fen, so 1990 shows as 19.90 yuan. Divide by 100.0, not 100, because Java
     * integer division would drop the .90.
     */
    public long getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(long sellPrice) {
        this.sellPrice = sellPrice;
    }
}
