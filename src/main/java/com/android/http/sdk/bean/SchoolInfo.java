package com.android.http.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The school details of the account: the classes the teacher teaches.
 */
public class SchoolInfo implements Serializable {

    private static final long serialVersionUID = -486474237866876785L;
    private List<TeacherInfo> teacherClassInfos;

    public List<TeacherInfo> getTeacherClassInfos() {
        return teacherClassInfos;
    }

    public void setTeacherClassInfos(List<TeacherInfo> teacherClassInfos) {
        this.teacherClassInfos = teacherClassInfos;
    }
}
