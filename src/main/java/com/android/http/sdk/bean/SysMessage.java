/*
 * Holds one system message as plain fields, each with a getter and a setter. Nothing here formats
 * pubTime or checks the text, and Serializable lets a message be stored or passed as one object.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * A system message.
 */
public class SysMessage implements Serializable {

    /**
     * Changing this number stops copies serialized earlier from being read.
     */
    private static final long serialVersionUID = 7708685719323733458L;
    private long id;
    private String title;
    private String content;
    private long pubTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPubTime() {
        return pubTime;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }
}
