/*
 * Sends a watch id and a message id as one request and reports the reply as a String. Both values
 * are required and fixed at construction.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DelWatchMsgAction extends ChildWatchAbstracHttpPost<String> {
    @JSONParam(necessity = true)
    private String watchId;

    /**
     * Because this is a long, ids beyond the int range are kept intact.
     */
    @JSONParam(necessity = true)
    private long id;


    public DelWatchMsgAction(Context context, String watchId, long id, ActionListener<String> listener) {
        super(context, listener);
        this.watchId = watchId;
        this.id = id;
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<String>() {
        }.getType();
    }
}
