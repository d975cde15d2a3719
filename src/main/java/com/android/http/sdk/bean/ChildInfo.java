/*
 * Holds one child record as plain fields with getters and setters. It groups the ids and names of
 * the student, school, grade and class, up to four card codes, an e-card number and the fields of
 * a bound watch. Every setter stores its value as given, and no field is derived from another, so
 * an id and its matching name can disagree if only one of them is set.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * A child of the logged-in parent, with school, class, card, e-card and watch details.
 */
public class ChildInfo implements Serializable {

    private static final long serialVersionUID = -3958665837144173215L;
    /**
     * studentId is a long and studentId2 a String; the two are kept side by side and neither is
     * filled from the other.
     */
    private long studentId;
    private String studentId2;
    private String name;
    private String sex;
    /**
     * Each of schoolId, gradeId and classId is a long that defaults to 0 when unset, beside the
     * name that goes with it.
     */
    private long schoolId;
    private String schoolName;
    private long gradeId;
    private String gradeName;
    private long classId;
    private String className;
    /**
     * The four card codes are separate fields, not a list, so a fifth card would need a new field,
     * getter and setter.
     */
    private String cardCode1;
    private String cardCode2;
    private String cardCode3;
    private String cardCode4;
    private String ecardNo;
    /**
     * schoolHasEcard and isMain are Strings, not booleans, so callers compare their text rather
     * than test them.
     */
    private String schoolHasEcard;
    private String isMain;
    /**
     * watchId is a String, the same type the watch calls take for their watchId parameter.
     */
    private String watchId;
    /**
     * watchActivetime is a long and defaults to 0 when no value is set.
     */
    private long watchActivetime;
    /**
     * watchIsOpen and watchStatus are ints that default to 0 when unset, so 0 cannot be told apart
     * from a missing value.
     */
    private int watchIsOpen;
    private int watchStatus;

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getStudentId2() {
        return studentId2;
    }

    public void setStudentId2(String studentId2) {
        this.studentId2 = studentId2;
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

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public long getGradeId() {
        return gradeId;
    }

    public void setGradeId(long gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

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

    public String getCardCode1() {
        return cardCode1;
    }

    public void setCardCode1(String cardCode1) {
        this.cardCode1 = cardCode1;
    }

    public String getCardCode2() {
        return cardCode2;
    }

    public void setCardCode2(String cardCode2) {
        this.cardCode2 = cardCode2;
    }

    public String getCardCode3() {
        return cardCode3;
    }

    public void setCardCode3(String cardCode3) {
        this.cardCode3 = cardCode3;
    }

    public String getCardCode4() {
        return cardCode4;
    }

    public void setCardCode4(String cardCode4) {
        this.cardCode4 = cardCode4;
    }

    public String getEcardNo() {
        return ecardNo;
    }

    public void setEcardNo(String ecardNo) {
        this.ecardNo = ecardNo;
    }

    public String getSchoolHasEcard() {
        return schoolHasEcard;
    }

    public void setSchoolHasEcard(String schoolHasEcard) {
        this.schoolHasEcard = schoolHasEcard;
    }

    public String getIsMain() {
        return isMain;
    }

    public void setIsMain(String isMain) {
        this.isMain = isMain;
    }

    public String getWatchId() {
        return watchId;
    }

    public void setWatchId(String watchId) {
        this.watchId = watchId;
    }

    public long getWatchActivetime() {
        return watchActivetime;
    }

    public void setWatchActivetime(long watchActivetime) {
        this.watchActivetime = watchActivetime;
    }

    public int getWatchIsOpen() {
        return watchIsOpen;
    }

    public void setWatchIsOpen(int watchIsOpen) {
        this.watchIsOpen = watchIsOpen;
    }

    public int getWatchStatus() {
        return watchStatus;
    }

    public void setWatchStatus(int watchStatus) {
        this.watchStatus = watchStatus;
    }
}
