/*
 * Holds one banner entry as plain fields with getters and setters. toString returns only the
 * title, so anything that renders items through toString shows the title, or null when it is
 * unset.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * Banner shown in a sliding banner; targetModule 1 opens the cloud lesson targetId, other values
 * open htmlUrl.
 */
public class Banner implements Serializable {

    private static final long serialVersionUID = -4284083992425928484L;
    private String title;
    private String htmlUrl;
    private int targetModule;
    /**
     * targetId is a boxed Long, so it can be null and getTargetId then returns null; unboxing that
     * to a long throws a NullPointerException.
     */
    private Long targetId;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public int getTargetModule() {
        return targetModule;
    }

    public void setTargetModule(int targetModule) {
        this.targetModule = targetModule;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /** 轮播图上显示标题 */
    @Override
    public String toString() {
        return title;
    }
}
