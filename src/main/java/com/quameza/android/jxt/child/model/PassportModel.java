/*
 * Serializable holder for a student id, a school id, a month count, a flag, a pack id and a price.
 * Values are read and written through plain getters and setters, with no checks or logic of its
 * own.
 */
package com.quameza.android.jxt.child.model;

import java.io.Serializable;

public class PassportModel implements Serializable {

    /**
     * Fixed stream identity; changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -816769552927588813L;
    /**
     * A primitive, so it defaults to 0, while the Integer fields below default to null and their
     * getters can return null.
     */
    private long studentId;
    private Integer schoolId;
    private Integer months;
    private Integer flag;
    private Integer packId;
    private Integer price;

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public Integer getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Integer schoolId) {
        this.schoolId = schoolId;
    }

    public Integer getMonths() {
        return months;
    }

    public void setMonths(Integer months) {
        this.months = months;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public Integer getPackId() {
        return packId;
    }

    public void setPackId(Integer packId) {
        this.packId = packId;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }
}
