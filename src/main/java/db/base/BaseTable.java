/*
 * Base for one table's schema. Subclasses give the table name and the create, index, trigger and
 * initial-data steps that DBHelper runs in that order, each returning whether it succeeded.
 */
package db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据表基类: 建表、索引、触发器、初始数据
 */
public abstract class BaseTable {

    protected abstract String configTableName();

    public abstract boolean createTable(SQLiteDatabase db, Context context);

    public abstract boolean addIndex(SQLiteDatabase db, Context context);

    public abstract boolean addTrigger(SQLiteDatabase db, Context context);

    public abstract boolean addData(SQLiteDatabase db, Context context);

    /**
     * 升级时删表重建
     */
    public void dropTable(SQLiteDatabase db) {
        // Uses configTableName, so it drops exactly the table createTable built under that name.
        // IF EXISTS makes a missing table no error.
        db.execSQL("DROP TABLE IF EXISTS " + configTableName());
    }
}
