/*
 * Serializable holder for one class of a grade: its long id and its name.
 */
package com.android.http.sdk.face.userServer.bean;

import java.io.Serializable;

/**
 * 年级下的班级
 */
public class ClassBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private long classId;
    private String className;

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
