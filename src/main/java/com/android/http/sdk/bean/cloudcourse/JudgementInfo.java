/*
 * Holds one course review: who wrote it, when, the score and the text, each behind a plain getter
 * and setter.
 */
package com.android.http.sdk.bean.cloudcourse;

import java.io.Serializable;

/**
 * 课程评价
 */
public class JudgementInfo implements Serializable {

    /**
     * Keeping this number unchanged keeps reviews serialized earlier readable.
     */
    private static final long serialVersionUID = 1L;

    /** 评价人头像 */
    private String headImage;

    /** 评价人昵称 */
    private String nickName;

    /** 评价人姓名 */
    private String userName;

    /** 评价时间(毫秒) */
    private long modifyTime;

    /** 评分(十分制, 显示时除以10) */
    private int score;

    /** 评价内容 */
    private String content;

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Divide by 10f, not 10: Java integer division turns a stored 45 into 4, while 45 / 10f gives
     * 4.5.
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
