/*
 * Lists the push categories, each with an integer value that equals its position, read through
 * getValue.
 */
package com.quameza.android.jxt.receiver;

/**
 * 自己定义的推送枚举
 */
public enum PushEnum {
    /****
     * 签到
     ***/
    ATTENDANCE(0),
    /****
     * 新消息
     ***/
    MESSAGES(1),
    /****
     * 评论
     ***/
    COMMENTS(2),
    /****
     * 作业
     ***/
    HOMEWORK(3),
    /****
     * 通知
     ***/
    ANNOUNCE(4),
    /****
     * WAP地址推送
     ***/
    WAP(5),
    /****
     * 成绩
     ***/
    SCORE(6);

    /**
     * Set once by the constructor from the value given to each constant.
     */
    private int value;

    private PushEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

}
