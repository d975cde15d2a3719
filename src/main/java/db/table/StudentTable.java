/*
 * Defines the SQLite schema for the student table, which links each student row to a user, a class
 * and possibly a parent, along with that parent's display details. createTable joins the nested
 * column names into a CREATE TABLE IF NOT EXISTS statement, logs and executes it, and returns true
 * only when no exception occurred. The index, trigger and data hooks leave the database untouched
 * and return true.
 */
package db.table;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.base.fsr.uikit.util.log.LogUtil;

import db.base.BaseTable;

/**
 * 学生信息
 *
 */
public class StudentTable extends BaseTable {

    /**
     * 学生表
     */
    public static final String table = "student";

    /**
     * 学生表字段
     */
    public final class StudentColumns implements BaseColumns {

        // 用户ID
        public static final String user_id = "user_id";

        // 班级id
        public static final String class_id = "class_id";

        // 孩子的家长id
        public static final String parent_id = "parent_id";
        // 家长真实姓名
        public static final String parent_realName = "parent_realName";
        // 家长昵称
        public static final String parent_showName = "parent_showName";
        // 家长性别
        public static final String parent_sex = "parent_sex";
        // 家长头像
        public static final String parent_headImg = "parent_headImg";
        // 学生id
        public static final String student_id = "student_id";
        // 学生名字
        public static final String student_name = "student_name";
        // 学生性别
        public static final String student_sex = "student_sex";
        // 学生的唯一编码
        public static final String student_code = "student_code";
        // 学生最后修改时间
        public static final String updatetime = "updatetime";
        // 学生创建时间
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
            sql.append(StudentColumns.user_id).append(" BIGINT NOT NULL,");
            sql.append(StudentColumns.class_id).append(" BIGINT NOT NULL,");
            // parent_id defaults to 0, so a row inserted without a parent holds 0 rather than
            // NULL. The parent name, sex and image columns stay nullable.
            sql.append(StudentColumns.parent_id).append(" BIGINT NOT NULL DEFAULT 0,");
            sql.append(StudentColumns.parent_realName).append(" VARCHAR(50),");
            sql.append(StudentColumns.parent_showName).append(" VARCHAR(50),");
            // SQLite does not enforce declared lengths such as CHAR(1), VARCHAR(50) or
            // VARCHAR(200), so longer text is stored exactly as given.
            sql.append(StudentColumns.parent_sex).append("  CHAR(1),");
            sql.append(StudentColumns.parent_headImg).append(" VARCHAR(200),");
            // user_id, class_id, student_id and both timestamps are NOT NULL without defaults, so
            // inserts must supply them. With no primary key, nothing stops duplicate rows for the
            // same student.
            sql.append(StudentColumns.student_id).append(" BIGINT NOT NULL,");
            sql.append(StudentColumns.student_name).append(" VARCHAR(50),");
            sql.append(StudentColumns.student_sex).append("  CHAR(1),");
            sql.append(StudentColumns.student_code).append(" VARCHAR(50),");
            sql.append(StudentColumns.updatetime).append(" BIGINT NOT NULL,");
            sql.append(StudentColumns.createtime).append(" BIGINT NOT NULL");
            sql.append(");");

            LogUtil.d("DB", sql.toString());
            db.execSQL(sql.toString());
            create = true;
        } catch (Exception e) {
            // Any failure, such as a malformed statement, is logged and swallowed, which leaves
            // create false for the caller.
            LogUtil.e("DB", "create student table ! ", e);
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
