/*
 * One saved playback position for an account and lesson, held as plain fields with getters and
 * setters. mId and id are two separate int fields.
 */
package db.bean;

/**
 * 视频播放记录
 */
public class VideoInfo {
    private int mId;
    private String account;
    private int lessonId;
    private int id;
    /**
     * A long, unlike the int ids.
     */
    private long position;

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
