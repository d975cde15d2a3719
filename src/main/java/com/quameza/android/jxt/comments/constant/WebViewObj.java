package com.quameza.android.jxt.comments.constant;

import java.io.Serializable;

/**
 * What a web page screen is opened with: the address, the title shown, and whether the page may
 * change that title.
 */
public class WebViewObj implements Serializable {

    private static final long serialVersionUID = -3460741569232614935L;
    private String url;
    private String title;
    private boolean changeTitle = true;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChangeTitle() {
        return changeTitle;
    }

    public void setChangeTitle(boolean changeTitle) {
        this.changeTitle = changeTitle;
    }
}
