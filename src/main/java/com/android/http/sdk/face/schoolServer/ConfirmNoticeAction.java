/*
 * POST action that confirms a received notice by sending its confirmId to the school server, with
 * the reply handed to the listener as a plain String.
 */
package com.android.http.sdk.face.schoolServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.schoolServer.base.SchoolAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 确认收到通知
 */
public class ConfirmNoticeAction extends SchoolAbstractHttpPost<String> {
    /**
     * The only request field here, marked with necessity = true and set only by the constructor.
     */
    @JSONParam(necessity = true)
    private long confirmId;

    public ConfirmNoticeAction(Context context, long confirmId,ActionListener<String> actionListener) {
        super(context,actionListener);
        this.confirmId = confirmId;
    }

    @Override
    protected Type getFromType() {
        // The reply type must agree with the listener's String type argument.
        return new TypeToken<String>() {}.getType();
    }
}
