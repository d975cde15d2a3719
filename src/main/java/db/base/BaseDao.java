/*
 * Base for the data-access classes. Each subclass names one table through getTable, and the
 * protected helpers run queries, inserts, updates, deletes and transactions on that table in one
 * shared SQLite database. The first BaseDao constructed creates the single static DBHelper, and
 * every later call reaches the database through getWritableDatabase on it. On first open DBHelper
 * builds all eight tables, and on a version upgrade it drops and rebuilds them.
 */
package db.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.base.fsr.uikit.util.log.LogUtil;
import com.google.gson.Gson;

import db.table.ConfigTable;
import db.table.ContactTable;
import db.table.GroupSetTable;
import db.table.ModulesTable;
import db.table.ReadFlagTable;
import db.table.StudentTable;
import db.table.UserTable;
import db.table.VideoTable;
import shared.local.data.AppConfig;

/**
 * 数据访问基类: 每个dao对应一张表, 共用一个数据库
 */
public abstract class BaseDao {

    protected static final Gson gson = new Gson();

    private static DBHelper helper;

    protected Context context;

    public BaseDao(Context context) {
        this.context = context;
        // Locking on the class keeps two threads from each building a helper. The application
        // context is taken so the helper holds no activity.
        synchronized (BaseDao.class) {
            if (helper == null) {
                helper = new DBHelper(context.getApplicationContext());
            }
        }
    }

    protected abstract String getTable();

    protected SQLiteDatabase getDatabase() {
        // SQLiteOpenHelper opens the database once and returns the same object afterwards. The
        // first call runs DBHelper.onCreate or onUpgrade as the stored version requires.
        return helper.getWritableDatabase();
    }

    protected Cursor query(String[] columns, String selection, String[] selectionArgs, String orderBy) {
        return getDatabase().query(getTable(), columns, selection, selectionArgs, null, null, orderBy);
    }

    protected Cursor rawQuery(String sql, String[] selectionArgs) {
        return getDatabase().rawQuery(sql, selectionArgs);
    }

    protected long insert(ContentValues values) {
        return getDatabase().insert(getTable(), null, values);
    }

    protected int update(ContentValues values, String whereClause, String[] whereArgs) {
        return getDatabase().update(getTable(), values, whereClause, whereArgs);
    }

    protected int delete(String whereClause, String[] whereArgs) {
        return getDatabase().delete(getTable(), whereClause, whereArgs);
    }

    protected void execSQL(String sql) {
        getDatabase().execSQL(sql);
    }

    /**
     * Must be paired with endTransaction, which commits only if setTransactionSuccessful ran in
     * between; otherwise the changes roll back.
     */
    protected void beginTransaction() {
        getDatabase().beginTransaction();
    }

    protected void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    protected void endTransaction() {
        getDatabase().endTransaction();
    }

    /**
     * Null and already-closed cursors are skipped, so this can be called from a finally block
     * without checks.
     */
    protected void closeCursor(Cursor c) {
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }

    protected void doException(Exception e) {
        LogUtil.e("DB", getTable() + " : " + e.getMessage(), e);
    }

    private static class DBHelper extends SQLiteOpenHelper {

        /**
         * The order here is the order in which the tables are created and dropped.
         */
        private static final BaseTable[] tables = {new ConfigTable(), new ContactTable(), new GroupSetTable(),
                new ModulesTable(), new ReadFlagTable(), new StudentTable(), new UserTable(), new VideoTable()};

        DBHelper(Context context) {
            super(context, AppConfig.db_name, null, AppConfig.db_version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (BaseTable table : tables) {
                // The context comes from AppConfig, not from the helper's constructor argument.
                // For each table the steps run create, index, trigger, then data, so indexes and
                // triggers find the table in place. The booleans they return are not read here.
                Context context = AppConfig.getContext();
                table.createTable(db, context);
                table.addIndex(db, context);
                table.addTrigger(db, context);
                table.addData(db, context);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every upgrade drops all tables, so stored rows are lost and the tables come back as
            // onCreate builds them, including any addData rows.
            for (BaseTable table : tables) {
                table.dropTable(db);
            }
            onCreate(db);
        }
    }
}
