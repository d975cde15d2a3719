/*
 * Pairs the parent list and the student list of one class. The setters keep the caller's list
 * object itself, so later changes to it show through the getters, and both getters return null
 * until a list is set.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The parents and students of one class.
 */
public class ClassStudent implements Serializable {

    private static final long serialVersionUID = -3684126829968124957L;
    private List<Parents> parents;
    private List<Student> students;

    public List<Parents> getParents() {
        return parents;
    }

    public void setParents(List<Parents> parents) {
        this.parents = parents;
    }

    public List<Student> getStudents() {
        return students;
    }

    public void setStudents(List<Student> students) {
        this.students = students;
    }
}
