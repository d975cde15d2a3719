package com.quameza.android.jxt.main.reminder;

/**
 * One place that shows an unread count (see ReminderId), with its current count.
 */
public class ReminderItem {

    private final int id;

    private int unread;

    public ReminderItem(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
