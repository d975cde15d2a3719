/*
 * Serializable model of the push message JSON; Gson fills the single-letter fields from the
 * matching keys, and the getters and setters give them longer names.
 */
package com.quameza.android.jxt.receiver;

import java.io.Serializable;

/**
 * 通知信息model，字段名与推送JSON的键一致
 */
public class NotiInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps instances carried in Intent extras readable after the class
     * is recompiled.
     */
    private static final long serialVersionUID = 5724250227810977322L;

    /**
     * Field names must match the JSON keys, since Gson maps keys to fields by name.
     */
    private String h;
    private long i;
    private long s;
    private int t;
    private String u;

    public String getContent() {
        return h;
    }

    public void setContent(String h) {
        this.h = h;
    }

    public long getStudentId() {
        return s;
    }

    public void setStudentId(long s) {
        this.s = s;
    }

    public long getId() {
        return i;
    }

    public void setId(long i) {
        this.i = i;
    }

    public int getType() {
        return t;
    }

    public void setType(int t) {
        this.t = t;
    }

    public String getUrl() {
        return u;
    }

    public void setUrl(String u) {
        this.u = u;
    }
}
