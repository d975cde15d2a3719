/*
 * Describes one entry of the module list: its ID, name, image, type, link, in-module value and two
 * int flags, with plain accessors. The static int constants give names to module kinds so callers
 * can compare an int against a name instead of a bare number.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * 交流模块
 */
public class InteractionModule implements Serializable {

    private static final long serialVersionUID = 1618481568770361154L;

    public static final int TEAM = 1;//班级圈
    public static final int HOMEWORK = 2;//作业
    /**
     * Has the same value as HOMEWORK, so a check against 2 matches both names and a switch cannot
     * list the two as separate case labels.
     */
    public static final int SENDHOMEWORK = 2;//发送作业
    public static final int SCHEDULE = 3;//课程表
    public static final int ATTENDANCE = 4;//签到
    public static final int REMARK = 5;//评语
    public static final int SCHOOLNOTICE = 6;//通知
    public static final int CAR = 7;//校车
    public static final int SCORE = 8;//成绩
    public static final int DYNAMIC = 9;
    public static final int GROUPSEND = 10;//群发消息
    public static final int CHILD = 11;//育儿专家
    public static final int CLOUDCLASS = 12;
    public static final int ECARD = 17;//一卡通
    /**
     * VISITOR is 0 and VISTOR is 18; they are distinct values despite the near-identical names, so
     * choose by value.
     */
    public static final int VISITOR = 0;//访客
    public static final int VISTOR = 18;//智能访客
    public static final int SIGNIN = 15;//扫码签到
    public static final int MORALMANAGE = 16;

    /**
     * moduleId is a boxed Integer, unlike the other numeric fields, so it can be null and unboxing
     * it into an int then throws NullPointerException.
     */
    private Integer moduleId;

    private String moduleName;

    private String moduleImg;

    private int moduleType;

    private String linkUrl;

    private int moduleValue;//模块内值
    private int tag;//区分 1：限时免费   0：默认
    private int defaultOpen;// 1：默认    0：可隐藏

    public Integer getModuleId() {
        return moduleId;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleImg() {
        return moduleImg;
    }

    public void setModuleImg(String moduleImg) {
        this.moduleImg = moduleImg;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getModuleValue() {
        return moduleValue;
    }

    public void setModuleValue(int moduleValue) {
        this.moduleValue = moduleValue;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getDefaultOpen() {
        return defaultOpen;
    }

    public void setDefaultOpen(int defaultOpen) {
        this.defaultOpen = defaultOpen;
    }

}
