/*
 * Defines the SQLite schema for the read_flag table, whose rows pair a user, an object type and an
 * object id with a flag and two timestamps. createTable builds and runs the CREATE statement from
 * the nested column names and returns false if execution throws, while the other three hooks are
 * no-ops that report success.
 */
package db.table;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.base.fsr.uikit.util.log.LogUtil;

import db.base.BaseTable;

/**
 * 未读标志
 */
public class ReadFlagTable extends BaseTable {

    /**
     * 未读标志表
     */
    public static final String table = "read_flag";

    /**
     * 未读标志字段
     */
    public final class ReadFlagColumns implements BaseColumns {

        // 用户
        public static final String user_id = "user_id";
        // 对象类型
        public static final String type = "type";
        // 对象id
        public static final String id = "id";
        // 标志 0:无 1:有
        public static final String flag = "flag";
        // 最后修改时间
        public static final String updatetime = "updatetime";
        // 创建时间
        public static final String createtime = "createtime";
    }

    @Override
    protected String configTableName() {
        return table;
    }

    @Override
    public boolean createTable(SQLiteDatabase db, Context context) {
        boolean create = false;
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("CREATE TABLE IF NOT EXISTS ").append(table).append("(");
            // No primary key or unique constraint is declared, and no _id column is created even
            // though the column class implements BaseColumns. The same user, type and id can
            // therefore appear in several rows unless callers prevent it.
            sql.append(ReadFlagColumns.user_id).append(" BIGINT NOT NULL,");
            sql.append(ReadFlagColumns.type).append(" VARCHAR(50) NOT NULL,");
            sql.append(ReadFlagColumns.id).append(" BIGINT NOT NULL,");
            sql.append(ReadFlagColumns.flag).append(" INTEGER NOT NULL DEFAULT 0,");
            // Both timestamps are NOT NULL with no default, so every insert must supply them.
            sql.append(ReadFlagColumns.updatetime).append(" BIGINT NOT NULL,");
            sql.append(ReadFlagColumns.createtime).append(" BIGINT NOT NULL");
            sql.append(");");

            LogUtil.d("DB", sql.toString());
            db.execSQL(sql.toString());
            create = true;
        } catch (Exception e) {
            LogUtil.e("DB", "create read_flag table ! ", e);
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
