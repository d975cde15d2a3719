/*
 * Defines the SQLite schema for the user table, keyed by account, with columns for a password,
 * user id, status, an IM token, three free-text info columns and two timestamps. createTable
 * builds the CREATE TABLE IF NOT EXISTS statement from the nested column names, logs it, executes
 * it and returns false only if an exception was caught. The remaining hooks return true without
 * touching the database.
 */
package db.table;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.base.fsr.uikit.util.log.LogUtil;

import db.base.BaseTable;

/**
 * 用户信息
 *
 */
public class UserTable extends BaseTable {

    /**
     * 用户表
     */
    public static final String table = "user";

    /**
     * 用户表字段
     */
    public final class UserColumns implements BaseColumns {

        // 用户名(手机号,邮箱)
        public static final String account = "account";

        // 密码
        public static final String pwd = "pwd";

        // 用户ID
        public static final String user_id = "user_id";

        // 用户状态
        public static final String status = "status";

        // IM token
        public static final String im_token = "im_token";

        // 用户信息
        public static final String user_info = "user_info";

        // 用户对应学校简单信息
        public static final String school_simple_info = "school_simple_info";

        // 学生信息
        public static final String child_infos = "child_infos";

        // 用户记录最后修改时间
        public static final String updatetime = "updatetime";

        // 用户记录创建时间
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
            // account is the primary key, so each account has at most one row, and a plain insert
            // with an existing account fails the constraint. pwd and user_id must also be given.
            sql.append(UserColumns.account).append(" VARCHAR(50) PRIMARY KEY NOT NULL,");
            sql.append(UserColumns.pwd).append(" VARCHAR(50) NOT NULL,");
            sql.append(UserColumns.user_id).append(" BIGINT NOT NULL,");
            // status defaults to 1 when omitted. The IM token and the three TEXT columns are
            // nullable, and SQLite does not cap the VARCHAR(50) lengths.
            sql.append(UserColumns.status).append(" INTEGER NOT NULL DEFAULT 1,");
            sql.append(UserColumns.im_token).append(" VARCHAR(50),");
            sql.append(UserColumns.user_info).append(" TEXT,");
            sql.append(UserColumns.school_simple_info).append(" TEXT,");
            sql.append(UserColumns.child_infos).append(" TEXT,");
            // The timestamps have no default, so inserts that lack them fail.
            sql.append(UserColumns.updatetime).append(" BIGINT NOT NULL,");
            sql.append(UserColumns.createtime).append(" BIGINT NOT NULL");
            sql.append(");");

            LogUtil.d("DB", sql.toString());
            db.execSQL(sql.toString());
            create = true;
        } catch (Exception e) {
            LogUtil.e("DB", "create user table ! ", e);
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
