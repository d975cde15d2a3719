/*
 * Serializable holder for what a visitor security code maps to: the code itself, the student's id,
 * name and sex, the parent's name and ID card number, and the school, grade and class names. Plain
 * getters and setters with no checks or conversion.
 */
package com.android.http.sdk.face.userServer.bean;

import java.io.Serializable;

/**
 * 访客验证码对应的学生与家长信息
 */
public class SecurityInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 验证码 */
    private String securityCode;

    /** 学生ID */
    private Long studentId;

    /** 学生姓名 */
    private String studentName;

    /** 学生性别: m 男 */
    private String studentSex;

    /** 家长姓名 */
    private String parentName;

    /** 家长身份证号 */
    private String parentIdCardNo;

    /** 学校 */
    private String schoolName;

    /** 年级 */
    private String gradeName;

    /** 班级 */
    private String className;

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    /**
     * A boxed Long, so it is null when absent; assigning it to a long unboxes and throws
     * NullPointerException in that case.
     */
    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    /**
     * Compare as "m".equals(getStudentSex()), which gives false instead of throwing when the value
     * is null.
     */
    public String getStudentSex() {
        return studentSex;
    }

    public void setStudentSex(String studentSex) {
        this.studentSex = studentSex;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentIdCardNo() {
        return parentIdCardNo;
    }

    public void setParentIdCardNo(String parentIdCardNo) {
        this.parentIdCardNo = parentIdCardNo;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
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
}
