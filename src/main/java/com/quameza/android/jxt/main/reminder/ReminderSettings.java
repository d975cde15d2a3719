/*
 * Caps counts for display: 150 unread gives 99, 1200 folded gives 999, and smaller or negative
 * counts pass through unchanged.
 */
package com.quameza.android.jxt.main.reminder;

public class ReminderSettings {

    public static final int MAX_UNREAD_SHOW_NUMBER = 99;

    public static final int MAX_FOLD_NUMBER = 999;

    /**
     * 未读消息显示上限
     */
    public static int unreadMessageShowRule(int unread) {
        return Math.min(MAX_UNREAD_SHOW_NUMBER, unread);
    }

    /**
     * 折叠消息显示上限
     */
    public static int foldMessageShowRule(int msgNumber) {
        return Math.min(MAX_FOLD_NUMBER, msgNumber);
    }

}
