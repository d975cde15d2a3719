/*
 * Groups one highest-message-ID value for each of ten message categories in a single object; every
 * field is a long with a plain getter and setter and no logic.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

public class QryMsgMaxId implements Serializable {

    /**
     * The fixed serialVersionUID lets serialized copies still load after fields are added, as long
     * as this value stays the same.
     */
    private static final long serialVersionUID = 5699261576753371980L;
    /**
     * All fields are primitive longs, so a value never set reads as 0 rather than null, and a
     * caller cannot tell an unset field from a stored 0.
     */
    private long homeWorkId;// 家长作业最大ID

    private long examScoreId;// 家长成绩单最大ID

    private long noticeId;// 家长通知最大ID

    private long commentId;// 教师点评

    private long dynamicId;// 班级动态

    private long moneyMsgId;// 钱包最大消息ID

    private long ecardId;// 校园卡最大消息ID

    /**
     * Field and accessor use the spelling vistor, as does InteractionModule's constant VISTOR;
     * nothing here links the two.
     */
    private long vistorId;// 智能访客

    private long watchMsgId;// 手表最大消息ID

    private long lessonId;// 育儿专家

    public long getHomeWorkId() {
        return homeWorkId;
    }

    public void setHomeWorkId(long homeWorkId) {
        this.homeWorkId = homeWorkId;
    }

    public long getExamScoreId() {
        return examScoreId;
    }

    public void setExamScoreId(long examScoreId) {
        this.examScoreId = examScoreId;
    }

    public long getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(long noticeId) {
        this.noticeId = noticeId;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public long getMoneyMsgId() {
        return moneyMsgId;
    }

    public void setMoneyMsgId(long moneyMsgId) {
        this.moneyMsgId = moneyMsgId;
    }

    public long getEcardId() {
        return ecardId;
    }

    public void setEcardId(long ecardId) {
        this.ecardId = ecardId;
    }

    public long getVistorId() {
        return vistorId;
    }

    public void setVistorId(long vistorId) {
        this.vistorId = vistorId;
    }

    public long getWatchMsgId() {
        return watchMsgId;
    }

    public void setWatchMsgId(long watchMsgId) {
        this.watchMsgId = watchMsgId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }


}
