/*
 * Defines the SQLite schema for the module table: the nested column class supplies every column
 * name, and createTable joins them into a CREATE TABLE IF NOT EXISTS statement, logs it and runs
 * it on the given database. createTable returns false instead of throwing when execution fails.
 * The index, trigger and seed-data hooks do nothing and report success.
 */
package db.table;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.base.fsr.uikit.util.log.LogUtil;

import db.base.BaseTable;

/**
 * 模块
 */
public class ModulesTable extends BaseTable {

    /**
     * 模块表
     */
    public static final String table = "module";

    /**
     * 模块表字段
     */
    public final class ModuleColumns implements BaseColumns {

        /**
         * 后台唯一ID
         */
        public static final String moduleId = "id";
        /**
         * 用户id
         */
        public static final String user_id = "userId";
        /**
         * 标题
         */
        public static final String moduleName = "name";
        /**
         * 图片
         */
        public static final String moduleImg = "img";
        /**
         * 类型
         */
        public static final String moduleType = "type";
        /**
         * 连接
         */
        public static final String moduleLinkUrl = "linkUrl";
        // 默认打开开关:0 关 1 后台强制打开  2 用户自行开启
        public static final String defaultOpen = "defaultOpen";
        // 模块值
        public static final String moduleValue = "value";
        // 自定义标识
        public static final String tag = "tag";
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
            // Two id columns coexist: the local autoincrement key named by BaseColumns._ID ("_id")
            // and the backend id stored in the column literally called "id", so queries must pick
            // the right constant.
            sql.append(ModuleColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
            sql.append(ModuleColumns.moduleId).append(" BIGINT NOT NULL,");
            sql.append(ModuleColumns.user_id).append(" BIGINT NOT NULL,");
            sql.append(ModuleColumns.moduleName).append(" VARCHAR(50) NOT NULL,");
            sql.append(ModuleColumns.moduleImg).append(" TEXT,");
            sql.append(ModuleColumns.moduleType).append(" INTEGER NOT NULL DEFAULT 0,");
            sql.append(ModuleColumns.moduleLinkUrl).append(" TEXT,");
            // Rows inserted without defaultOpen get 2, and moduleValue, tag and type fall back to
            // 0. The id, userId and name columns have no default, so they must be supplied or the
            // insert fails the NOT NULL check.
            sql.append(ModuleColumns.defaultOpen).append(" INTEGER NOT NULL DEFAULT 2,");
            sql.append(ModuleColumns.moduleValue).append(" INTEGER NOT NULL DEFAULT 0,");
            sql.append(ModuleColumns.tag).append(" INTEGER NOT NULL DEFAULT 0");
            sql.append(");");

            LogUtil.d("DB", sql.toString());
            // Because of IF NOT EXISTS, running this on an existing table changes nothing and
            // still returns true, so column edits made here never reach databases that already
            // hold the table.
            db.execSQL(sql.toString());
            create = true;
        } catch (Exception e) {
            LogUtil.e("DB", "create module table ! ", e);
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
