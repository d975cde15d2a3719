/*
 * Maps each feedback category to a fixed integer code, from 0 for other through 4 for wrong
 * content, read back through getValue.
 */
package com.quameza.android.jxt.setting.util;

public enum FeedbackEnum {

    OTHER(0),

    /**
     * 留言板
     */
    SUGGEST(1),

    /**
     * 投诉
     */
    COMPLAINT(2),

    /**
     * 求助
     */
    HELP(3),

    /**
     * 内容有误
     */
    MISTAKE(4);

    private int value;

    FeedbackEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
