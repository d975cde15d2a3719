/*
 * Holds one teacher comment as plain fields with getters and setters: its id, grade, class and
 * course names, text, teacher name, the students it covers, creation time and two int codes.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * A teacher's comment on students; scope and tag are numeric codes set by the server.
 */
public class Comment implements Serializable {

    private static final long serialVersionUID = 1617089378362703958L;
    private long id;
    private String gradeName;
    private String className;
    private String courseName;
    private String content;
    private String teacherName;
    /**
     * studentIds is a single String, not a list, so every covered student shares this one value.
     */
    private String studentIds;
    /**
     * createTime is a long and defaults to 0 when unset.
     */
    private long createTime;
    /**
     * scope and tag are ints that default to 0 when unset, so 0 cannot be told apart from a
     * missing code.
     */
    private int scope;
    private int tag;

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

    public String getStudentIds() {
        return studentIds;
    }

    public void setStudentIds(String studentIds) {
        this.studentIds = studentIds;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
