/*
 * Maps each attendance type code (0 to 8) to the Chinese label shown for it, with getters, setters
 * and a static lookup from code to label.
 */
package com.quameza.android.jxt.attendance.model;

/**
 * 考勤类型
 */
public enum AttendanceState {
    UNKOWN(0, "打卡"),
    IN(1, "进校"),
    OUT(2, "出校"),
    INSTAY(3, "校门内逗留"),
    OUTSTAY(4, "校门外逗留"),
    GETON(5, "上校车"),
    GETOFF(6, "下校车"),
    CARCHECK(7,"校车刷卡"),
    PHONECHECK(8,"话机刷卡");

    private int type;
    private String value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    AttendanceState(int type, String value) {
        this.type = type;
        this.value = value;
    }
    /**
     * Scans all constants in declaration order and returns the label of the first one whose code
     * matches, or null when no constant carries that code, for example -1 or 9.
     */
    public static final String getValue(int type) {
        for (AttendanceState state : values()) {
            if (state.type == type) {
                return state.getValue();
            }
        }
        return null;
    }
}
