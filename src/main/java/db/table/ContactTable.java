/*
 * Defines the contact table, which holds friends and group members per user. DBHelper calls
 * createTable when the database is first built or rebuilt. Because of IF NOT EXISTS, running it
 * again leaves an existing table and its rows as they are.
 */
package db.table;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.fsr.uikit.util.log.LogUtil;

import db.base.BaseTable;

/**
 * 联系人(好友、群成员)
 */
public class ContactTable extends BaseTable {

    public static final String table = "contact";

    @Override
    protected String configTableName() {
        return table;
    }

    @Override
    public boolean createTable(SQLiteDatabase db, Context context) {
        boolean create = false;
        try {
            // The columns match Contact's fields, plus user_type. The integer columns default to
            // 0, so rows inserted without them still meet NOT NULL.
            String sql = "CREATE TABLE IF NOT EXISTS " + table + "(c_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "user_id BIGINT NOT NULL, contact_id BIGINT NOT NULL, contact_type INTEGER NOT NULL DEFAULT 0,"
                    + "group_id BIGINT NOT NULL DEFAULT 0, member_type INTEGER NOT NULL DEFAULT 0, phone VARCHAR(20),"
                    + "sex VARCHAR(2), name VARCHAR(50), nick_name VARCHAR(50), display_name VARCHAR(50),"
                    + "remark_name VARCHAR(50), icon TEXT, user_type INTEGER NOT NULL DEFAULT 0,"
                    + "is_friend INTEGER NOT NULL DEFAULT 0, hasLogin VARCHAR(2), createtime BIGINT);";
            LogUtil.d("DB", sql);
            db.execSQL(sql);
            create = true;
        } catch (Exception e) {
            // Logs the failure and yields false instead of throwing.
            LogUtil.e("DB", "create contact table ! ", e);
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
