/*
 * Serializable holder for one string, the callback address of a payment, with one getter and
 * setter.
 */
package com.android.http.sdk.bean.moneycenter;

import java.io.Serializable;

/**
 * 支付回调地址
 */
public class CallbackUrl implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 回调地址 */
    private String callbackUrl;

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
