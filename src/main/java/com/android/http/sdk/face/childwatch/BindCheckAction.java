/*
 * Sends a watch id and an SOS phone number as one request and delivers the reply to the listener
 * as a String. Both are required @JSONParam fields, set only in the constructor.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class BindCheckAction extends ChildWatchAbstracHttpPost<String> {
    @JSONParam(necessity = true)
    private String watchId;

    @JSONParam(necessity = true)
    private String sosPhone;

    public BindCheckAction(Context context, String watchId, String sosPhone, ActionListener<String> listener) {
        super(context, listener);
        this.watchId = watchId;
        this.sosPhone = sosPhone;
    }


    @Override
    protected Type getFromType() {
        // This matches the String argument passed to ChildWatchAbstracHttpPost.
        return new TypeToken<String>() {
        }.getType();
    }
}
