/*
 * An SQLiteOpenHelper whose file name carries the account, so account 1001 gets contact_1001.db
 * and each account has its own file. The file is opened on the first exeSQL or rawQuery, and SQL
 * comes as full strings without bound arguments.
 */
package com.netease.nim.demo.database.contact;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One signed-in account's contact database, holding the buddylist table.
 */
public class ContactDatabase extends SQLiteOpenHelper {

    private static final int VERSION = 1;

    public ContactDatabase(Context context, String account) {
        super(context, "contact_" + account + ".db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file is first created; account is the primary key, so a plain insert
        // of an existing account fails.
        db.execSQL("create table if not exists buddylist(account varchar(32) primary key, name varchar(64), "
                + "icon integer, type integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void exeSQL(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    public Cursor rawQuery(String sql) {
        // The caller must close the returned Cursor.
        return getReadableDatabase().rawQuery(sql, null);
    }
}
