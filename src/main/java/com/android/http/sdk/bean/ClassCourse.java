package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * One lesson of a class timetable: the period (serial number) on a weekday (1 Monday to 7 Sunday),
 * with its course and teacher.
 */
public class ClassCourse implements Serializable {

    private static final long serialVersionUID = -2313406538427372010L;
    private int serialNo;
    private int weekNo;
    private String courseName;
    private String teacherName;

    public int getSerialNo() {
        return serialNo;
    }

    public int getWeekNo() {
        return weekNo;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
