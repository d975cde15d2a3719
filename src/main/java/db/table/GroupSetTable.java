/*
 * Defines the groupset table, one row per user keyed by user_id, with two free TEXT columns for
 * group settings. There are no indexes, triggers or initial rows.
 */
package db.table;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.fsr.uikit.util.log.LogUtil;

import db.base.BaseTable;

/**
 * 群组提醒设置
 */
public class GroupSetTable extends BaseTable {

    public static final String table = "groupset";

    @Override
    protected String configTableName() {
        return table;
    }

    @Override
    public boolean createTable(SQLiteDatabase db, Context context) {
        boolean create = false;
        try {
            // user_id is a VARCHAR primary key here, unlike the BIGINT user_id in the other
            // tables. Inserting a second row for the same user fails on the key.
            String sql = "CREATE TABLE IF NOT EXISTS " + table + "(user_id VARCHAR(20) PRIMARY KEY NOT NULL,"
                    + "nogroup_ids TEXT, notAllowSpeakIds TEXT);";
            LogUtil.d("DB", sql);
            db.execSQL(sql);
            create = true;
        } catch (Exception e) {
            LogUtil.e("DB", "create groupset table ! ", e);
        }
        return create;
    }

    @Override
    public boolean addIndex(SQLiteDatabase db, Context context) {
        return true;
    }

    @Override
    public boolean addTrigger(SQLiteDatabase db, Context context) {
        return true;
    }

    @Override
    public boolean addData(SQLiteDatabase db, Context context) {
        return true;
    }
}
