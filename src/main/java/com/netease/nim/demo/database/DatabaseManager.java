/*
 * Singleton holding at most one ContactDatabase, named by the account Preferences gives at open
 * time. All three methods synchronize on the instance, so open, close and get never interleave;
 * getContactDatabase returns null before open and after close.
 */
package com.netease.nim.demo.database;

import android.content.Context;

import com.quameza.android.jxt.common.preference.Preferences;
import com.netease.nim.demo.database.contact.ContactDatabase;

/**
 * Opens the signed-in account's databases after sign-in and closes them at sign-out.
 */
public class DatabaseManager {

    private static final DatabaseManager instance = new DatabaseManager();

    private ContactDatabase contactDatabase;

    public static DatabaseManager getInstance() {
        return instance;
    }

    public synchronized void open(Context context) {
        // Any earlier account's database is closed first, so switching accounts releases it.
        close();
        // The application context keeps the helper from holding an activity.
        contactDatabase = new ContactDatabase(context.getApplicationContext(), Preferences.getNimAccount());
    }

    public synchronized void close() {
        if (contactDatabase != null) {
            contactDatabase.close();
            contactDatabase = null;
        }
    }

    public synchronized ContactDatabase getContactDatabase() {
        return contactDatabase;
    }
}
