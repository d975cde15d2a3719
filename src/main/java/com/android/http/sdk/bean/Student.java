/*
 * Holds one student of a class list, which can travel two ways: through Java serialization via
 * Serializable, and through an Android Parcel via writeToParcel and CREATOR. The two parcel
 * methods must agree on field order, because a Parcel stores values without names.
 */
package com.android.http.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A student in a class list, linked to a parent by parentId.
 */
public class Student implements Serializable, Parcelable {

    /**
     * Java serialization reads a copy back only while this number matches; parcels do not use it.
     */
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

    /**
     * Picked students travel between screens in a parcelable list.
     */
    public static final Creator<Student> CREATOR = new Creator<Student>() {
        @Override
        public Student createFromParcel(Parcel in) {
            // Reads in the exact order that writeToParcel writes: two longs, then four strings. A
            // new field must be added at the same position in both methods, or every later value
            // lands in the wrong field.
            Student s = new Student();
            s.studentId = in.readLong();
            s.parentId = in.readLong();
            // readString returns null where writeString was given null, so a missing name survives
            // the round trip.
            s.name = in.readString();
            s.sex = in.readString();
            s.studentCode = in.readString();
            s.parentShowName = in.readString();
            return s;
        }

        @Override
        public Student[] newArray(int size) {
            return new Student[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(studentId);
        dest.writeLong(parentId);
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(studentCode);
        dest.writeString(parentShowName);
    }
}
