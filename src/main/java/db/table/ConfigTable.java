/*
 * Defines the config table, a per-user key/value store, and the enum of the keys it uses.
 * createTable builds it with an auto-increment _id, a required user_id and key, and a free TEXT
 * value. There are no indexes, triggers or initial rows.
 */
package db.table;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.base.fsr.uikit.util.log.LogUtil;

import db.base.BaseTable;

/**
 * 用户配置信息
 */
public class ConfigTable extends BaseTable {

    /**
     * 配置表
     */
    public static final String table = "config";

    /**
     * 配置项: 各消息的最大id等
     */
    public enum Config {
        /**
         * Each key is stored under its constant name through getValue, so renaming a constant
         * leaves rows saved under the old name unmatched.
         */
        noticeId, homeWorkId, commentId, examScoreId, dynamicId, watchmessageId, ecardMsgId, moneyMsgId,
        cloudlearningMsgId, downLoad_app;

        public String getValue() {
            return name();
        }
    }

    /**
     * 配置表字段
     */
    public final class ConfigColumns implements BaseColumns {

        // 用户ID
        public static final String user_id = "user_id";

        // 配置项
        public static final String key = "key";

        // 配置值
        public static final String value = "value";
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
            // _ID comes from BaseColumns and is "_id".
            sql.append(ConfigColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
            sql.append(ConfigColumns.user_id).append(" BIGINT NOT NULL,");
            sql.append(ConfigColumns.key).append(" VARCHAR(50) NOT NULL,");
            // Nothing in the schema makes user_id and key unique together, so the same pair can
            // appear in more than one row.
            sql.append(ConfigColumns.value).append(" TEXT");
            sql.append(");");

            LogUtil.d("DB", sql.toString());
            db.execSQL(sql.toString());
            create = true;
        } catch (Exception e) {
            // Any failure is logged and turns into false rather than an exception.
            LogUtil.e("DB", "create config table ! ", e);
        }
        return create;
    }

    @Override
    public boolean addIndex(SQLiteDatabase db, Context context) {
        // Returns true with no work done, since this table has no index.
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
