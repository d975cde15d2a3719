/*
 * Holds one message from a watch: its id, its text and its creation time, each behind a plain
 * getter and setter.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * A message from a watch.
 */
public class WatchMsg implements Serializable {

    private static final long serialVersionUID = -3538699755972875035L;
    /**
     * The id is a long, so values above Integer.MAX_VALUE still fit.
     */
    private long id;
    private String content;
    private long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
