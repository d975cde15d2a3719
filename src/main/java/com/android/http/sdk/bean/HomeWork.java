/*
 * Holds one homework record as plain fields, each with a getter and a setter. No method checks or
 * derives anything, so every rule about the values lies with the code that reads them.
 * Serializable lets a whole record be stored or passed as one object.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * A homework assignment; hasAttach is "y" when attachUrls holds comma-separated picture URLs.
 */
public class HomeWork implements Serializable {

    /**
     * Java serialization compares this number when it reads a record back, so changing it makes
     * copies serialized earlier fail to load with an InvalidClassException.
     */
    private static final long serialVersionUID = -412508756457018186L;
    private long id;
    private String gradeName;
    private String className;
    private String courseName;
    private String content;
    private String teacherName;
    /**
     * Splitting this text on commas gives one URL per picture, so "a.jpg,b.jpg" yields two
     * entries. Read it only when hasAttach is "y".
     */
    private String attachUrls;
    /**
     * Test it with "y".equals(hasAttach) so that a null value counts as no attachment instead of
     * throwing.
     */
    private String hasAttach;
    private long createtime;
    private long overTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getAttachUrls() {
        return attachUrls;
    }

    public void setAttachUrls(String attachUrls) {
        this.attachUrls = attachUrls;
    }

    public String getHasAttach() {
        return hasAttach;
    }

    public void setHasAttach(String hasAttach) {
        this.hasAttach = hasAttach;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public long getOverTime() {
        return overTime;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }
}
