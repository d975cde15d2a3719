/*
 * Pairs the course list of a class with its period schedule. The two lists sit side by side, and
 * nothing here joins a course to a period. Each setter keeps the given list itself, not a copy.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The course table of a class: its courses and its daily schedule.
 */
public class QryClassCourse implements Serializable {

    private static final long serialVersionUID = 5694943691672436366L;
    private List<ClassCourse> classcourses;
    private List<Schedule> schedules;

    public List<ClassCourse> getClasscourses() {
        return classcourses;
    }

    public void setClasscourses(List<ClassCourse> classcourses) {
        this.classcourses = classcourses;
    }

    public List<Schedule> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<Schedule> schedules) {
        this.schedules = schedules;
    }
}
