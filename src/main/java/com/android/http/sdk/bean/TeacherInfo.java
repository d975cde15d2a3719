/*
 * Holds one grade, class and course entry of a teacher with getters only, so no method of the
 * class changes an instance once it is built. Each name sits beside its id, so a screen can show
 * the name and send the id.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * One class a teacher teaches: its grade, class and course, with names and ids.
 */
public class TeacherInfo implements Serializable {

    private static final long serialVersionUID = 3086349731462581427L;
    private long gradeId;
    private String gradeName;
    private long classId;
    private String className;
    private long courseId;
    private String courseName;

    public long getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }
}
