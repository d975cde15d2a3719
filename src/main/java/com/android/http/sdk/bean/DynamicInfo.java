package com.android.http.sdk.bean;

import com.quameza.android.jxt.dynamic.adapter.DynamicAdapter;

import java.io.Serializable;

/**
 * A school news post. data holds the JSON array of its entries; subAdapter only caches the view
 * adapter built for it and is never serialized.
 */
public class DynamicInfo implements Serializable {

    private static final long serialVersionUID = 8148133625345632090L;
    private long id;
    private long pubTime;
    private String data;
    private transient DynamicAdapter.SubViewAdapter subAdapter;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPubTime() {
        return pubTime;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public DynamicAdapter.SubViewAdapter getSubAdapter() {
        return subAdapter;
    }

    public void setSubAdapter(DynamicAdapter.SubViewAdapter subAdapter) {
        this.subAdapter = subAdapter;
    }
}
