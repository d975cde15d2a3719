/*
 * Keeps video playback positions per account in the "video" table, using one lazily created shared
 * instance. getVideoInfo finds a row by account, lesson id and video id. addVideoInfo uses that
 * lookup to choose between inserting a new row and moving an existing row's position through
 * updateVideoPosition, which addresses rows by their mId key.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import db.base.BaseDao;
import db.bean.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoDao extends BaseDao {
    private static VideoDao instance;

    private VideoDao(Context context){
        super(context);
    }

    @Override
    protected String getTable() {
        return "video";
    }

    /**
     * The first call's context is kept; later calls return the same instance.
     */
    public static VideoDao getInstance(Context context){
        if(instance == null){
            instance = new VideoDao(context);
        }
        return instance;
    }

    /**
     * 获取视频播放记录
     */
    public VideoInfo getVideoInfo(String account, int lessonId, int videoId){
        Cursor c = null;
        VideoInfo bean = null;
        try {
            String[] projection = null;
            String selection = " 1 = 1 ";
            List<String> selectionArgs = new ArrayList<>();
            // A missing account matches rows whose stored account is either null or empty, so a
            // record saved with null is found again when "" is passed, and the other way round.
            if(!TextUtils.isEmpty(account)){
                selection += " and account = ? ";
                selectionArgs.add(account);
            }else{
                selection += " and (account is null or account = '') ";
            }
            // The "id" column holds the video id, while mId is the row key used for updates.
            selection += " and lessonId = ? and id = ? ";
            selectionArgs.add(String.valueOf(lessonId));
            selectionArgs.add(String.valueOf(videoId));

            c = query(projection, selection, selectionArgs.toArray(new String[selectionArgs.size()]), null);

            if(c != null){
                int mId_index = c.getColumnIndex("mId");
                int account_index = c.getColumnIndex("account");
                int lessonId_index = c.getColumnIndex("lessonId");
                int id_index = c.getColumnIndex("id");
                int position_index = c.getColumnIndex("position");

                // Returns null when no row matches or the query fails; only the first match is
                // mapped.
                if(c.moveToFirst()){
                    bean = new VideoInfo();
                    bean.setmId(c.getInt(mId_index));
                    bean.setAccount(c.getString(account_index));
                    bean.setLessonId(c.getInt(lessonId_index));
                    bean.setId(c.getInt(id_index));
                    bean.setPosition(c.getLong(position_index));
                }
                selectionArgs.clear();
            }
        } catch (Exception e) {
            doException(e);
        }finally {
            closeCursor(c);
        }
        return bean;
    }

    /**
     * 添加数据库中没有的视频信息，已有则更新播放位置
     */
    public void addVideoInfo(VideoInfo videoInfo){
        // Read then write: a lookup that finds nothing, including one that failed and returned
        // null, leads to an insert; otherwise the found row's mId is used to overwrite its
        // position.
        VideoInfo info = getVideoInfo(videoInfo.getAccount(), videoInfo.getLessonId(), videoInfo.getId());
        if(info == null){
            try {
                ContentValues values = new ContentValues();
                values.put("account", videoInfo.getAccount());
                values.put("lessonId", videoInfo.getLessonId());
                values.put("id", videoInfo.getId());
                values.put("position", videoInfo.getPosition());
                insert(values);
            } catch (Exception e) {
                doException(e);
            }
        }else{
            updateVideoPosition(info.getmId(), videoInfo.getPosition());
        }
    }


    /**
     * Sets only the position of the row with this mId; no other column changes, and an mId with no
     * row updates nothing.
     */
    public void updateVideoPosition(int mId, long position){
        try {
            ContentValues values = new ContentValues();
            values.put("position", position);
            String selection = "mId = ? ";
            String[] selectionArgs = {String.valueOf(mId)};
            update(values, selection, selectionArgs);
        } catch (Exception e) {
            doException(e);
        }
    }
}
