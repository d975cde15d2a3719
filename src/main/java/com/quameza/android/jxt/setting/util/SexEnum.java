package com.quameza.android.jxt.setting.util;

/**
 * Sex as the server stores it: "m" or "f".
 */
public enum SexEnum {

    /**
     * 男
     */
    MALE("m"),

    /**
     * 女
     */
    FEMALE("f");

    private String value;

    SexEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
