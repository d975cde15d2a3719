package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * A student in a class list, linked to a parent by parentId.
 */
public class Student implements Serializable {

    private static final long serialVersionUID = 3553676655933761439L;
    private long studentId;
    private long parentId;
    private String name;
    private String sex;
    private String studentCode;
    private String parentShowName;

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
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

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getParentShowName() {
        return parentShowName;
    }

    public void setParentShowName(String parentShowName) {
        this.parentShowName = parentShowName;
    }
}
