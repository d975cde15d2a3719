/*
 * Holds the user's buddies from the contact database in a map keyed by account, and turns an
 * account into a display name. The map loads lazily on first lookup and stays until
 * clearBuddyCache drops it. The cache also keeps a plain count of unread system messages for other
 * screens to read and set.
 */
package com.quameza.android.jxt.contact.cache;

import android.text.TextUtils;

import com.quameza.android.jxt.ContactCache;
import com.quameza.android.jxt.contact.model.Buddy;
import com.netease.nim.demo.database.DatabaseManager;
import com.netease.nim.demo.database.contact.ContactDatabase;
import com.netease.nim.demo.database.contact.ContactDatabaseHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's buddies from the contact database, their display names, and the count of
 * unread system messages.
 */
public class ContactDataCache {

    private static final ContactDataCache instance = new ContactDataCache();

    public static ContactDataCache getInstance() {
        return instance;
    }

    /**
     * A null map means not yet loaded; getBuddy fills it on first use.
     */
    private Map<String, Buddy> buddies;
    private int sysMsgUnreadCount;

    /**
     * A buddy's saved name, else the contact's name from the app's contacts, else the account
     * itself.
     */
    public String getBuddyDisplayName(String account) {
        // An empty or null account gets an empty name without touching the database.
        if (TextUtils.isEmpty(account)) {
            return "";
        }
        Buddy buddy = getBuddy(account);
        if (buddy != null && !TextUtils.isEmpty(buddy.getName())) {
            return buddy.getName();
        }
        try {
            // The contacts lookup takes the account as a number; a non-numeric account skips it
            // and the account text itself becomes the name.
            return ContactCache.getUserRealNameRemarkName(Long.parseLong(account), account);
        } catch (NumberFormatException e) {
            return account;
        }
    }

    private synchronized Buddy getBuddy(String account) {
        if (buddies == null) {
            ContactDatabase database = DatabaseManager.getInstance().getContactDatabase();
            // With no database open, nothing is cached, so a later call tries the load again.
            if (database == null) {
                return null;
            }
            List<Buddy> list = new ContactDatabaseHelper(database).getBuddies();
            buddies = new HashMap<String, Buddy>();
            for (Buddy b : list) {
                // If two buddies share an account, the one later in the list wins.
                buddies.put(b.getAccount(), b);
            }
        }
        return buddies.get(account);
    }

    public synchronized void clearBuddyCache() {
        // The next lookup reloads the buddies from the database.
        buddies = null;
    }

    public int getSysMsgUnreadCount() {
        return sysMsgUnreadCount;
    }

    public void setSysMsgUnreadCount(int count) {
        sysMsgUnreadCount = count;
    }
}
