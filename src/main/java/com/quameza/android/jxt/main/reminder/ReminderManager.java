package com.quameza.android.jxt.main.reminder;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the unread counts by ReminderId and tells the registered screens when one changes.
 */
public class ReminderManager {

    public interface UnreadNumChangedCallback {
        void onUnreadNumChanged(ReminderItem item);
    }

    private static final ReminderManager instance = new ReminderManager();

    private final SparseArray<ReminderItem> items = new SparseArray<ReminderItem>();

    private final List<UnreadNumChangedCallback> callbacks = new ArrayList<UnreadNumChangedCallback>();

    public static ReminderManager getInstance() {
        return instance;
    }

    private ReminderManager() {
    }

    public void registerUnreadNumChangedCallback(UnreadNumChangedCallback cb) {
        if (!callbacks.contains(cb)) {
            callbacks.add(cb);
        }
    }

    public void unregisterUnreadNumChangedCallback(UnreadNumChangedCallback cb) {
        callbacks.remove(cb);
    }

    /**
     * The count of unread system messages (team invitations and the like) for the contacts item.
     */
    public void updateContactUnreadNum(int unread) {
        updateUnreadNum(ReminderId.CONTACT, unread);
    }

    /**
     * The count of unread chat messages for the recent-chat item.
     */
    public void updateSessionUnreadNum(int unread) {
        updateUnreadNum(ReminderId.SESSION, unread);
    }

    private void updateUnreadNum(int id, int unread) {
        ReminderItem item = items.get(id);
        if (item == null) {
            item = new ReminderItem(id);
            items.put(id, item);
        }
        item.setUnread(unread);
        for (UnreadNumChangedCallback cb : new ArrayList<UnreadNumChangedCallback>(callbacks)) {
            cb.onUnreadNumChanged(item);
        }
    }
}
