/*
 * Two switch states, each carrying the one-letter string the server uses.
 */
package com.quameza.android.jxt.child.enums;

/**
 * 开关状态，与服务器的isOpen/openFlag取值一致
 */
public enum SwitchEnum {
    ON("y"), OFF("n");

    private final String value;

    SwitchEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
