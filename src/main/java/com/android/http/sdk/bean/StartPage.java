/*
 * Wraps the single picture URL of a start page, with one getter and one setter.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * A start page picture.
 */
public class StartPage implements Serializable {

    private static final long serialVersionUID = 7732444304408773947L;
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
