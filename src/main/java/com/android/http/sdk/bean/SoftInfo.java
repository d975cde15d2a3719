/*
 * Wraps one string holding the software agreement text, with a getter and setter and no formatting
 * or checks.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

public class SoftInfo implements Serializable {

    private static final long serialVersionUID = 4618451612725730186L;

    private String softContent;// 软件协议内容

    public String getSoftContent() {
        return softContent;
    }

    public void setSoftContent(String softContent) {
        this.softContent = softContent;
    }
}
