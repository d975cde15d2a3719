/*
 * Holds the two ways to play a lesson: fileUrl for on-demand playback and webLiveUrl for watching
 * it live on the web.
 */
package com.android.http.sdk.bean.cloudcourse;

import java.io.Serializable;

/**
 * 课时播放信息
 */
public class PlayInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 点播文件地址 */
    private String fileUrl;

    /** 网页直播地址 */
    private String webLiveUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getWebLiveUrl() {
        return webLiveUrl;
    }

    public void setWebLiveUrl(String webLiveUrl) {
        this.webLiveUrl = webLiveUrl;
    }
}
