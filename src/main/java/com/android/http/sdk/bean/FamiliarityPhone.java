/*
 * Holds the four family numbers of a watch as String fields with getters and setters. It has no
 * field for the SOS number or callFireWall that setFamiliarityPhone also sends.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * The family phone numbers set on a watch.
 */
public class FamiliarityPhone implements Serializable {

    private static final long serialVersionUID = 4082086918708190731L;
    /**
     * Each number is a String, so its text is kept exactly as set and a missing number reads as
     * null.
     */
    private String phone1;
    private String phone2;
    private String phone3;
    private String phone4;

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getPhone3() {
        return phone3;
    }

    public void setPhone3(String phone3) {
        this.phone3 = phone3;
    }

    public String getPhone4() {
        return phone4;
    }

    public void setPhone4(String phone4) {
        this.phone4 = phone4;
    }
}
