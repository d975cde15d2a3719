/*
 * Defines the SQLite schema for the video table, which records a playback position for each
 * account, lesson and video. createTable builds and executes the CREATE statement and returns
 * false if it throws. The index, trigger and data hooks are no-ops returning true.
 */
package db.table;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.base.fsr.uikit.util.log.LogUtil;

import db.base.BaseTable;

/**
 * 视频播放记录
 */
public class VideoTable extends BaseTable {

    /**
     * video
     */
    public static final String table = "video";

    /**
     * 字段
     */
    public final class VideoColumns implements BaseColumns {

        // 本地自增id
        public static final String id = "mId";
        // 账号
        public static final String account = "account";
        // lesson id
        public static final String lesson_id = "lessonId";
        // video id
        public static final String video_id = "id";
        // position
        public static final String video_position = "position";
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
            // The constant named id maps to the column "mId", which is the autoincrement key,
            // while video_id maps to the column "id". Use the constants rather than the literal
            // names so the two are not confused.
            sql.append(VideoColumns.id).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
            sql.append(VideoColumns.account).append(" VARCHAR(50) NOT NULL,");
            sql.append(VideoColumns.lesson_id).append(" BIGINT NOT NULL,");
            sql.append(VideoColumns.video_id).append(" BIGINT NOT NULL,");
            // position defaults to 0. No unique constraint covers account and video, so repeated
            // inserts create extra rows instead of updating an existing one.
            sql.append(VideoColumns.video_position).append(" BIGINT NOT NULL DEFAULT 0");
            sql.append(");");

            LogUtil.d("DB", sql.toString());
            db.execSQL(sql.toString());
            create = true;
        } catch (Exception e) {
            LogUtil.e("DB", "create video table ! ", e);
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
