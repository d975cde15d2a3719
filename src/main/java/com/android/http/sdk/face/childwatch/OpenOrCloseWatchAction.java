/*
 * Sends a watch id and an integer flag as one request and reports the reply as a String. Both
 * values are required and set once in the constructor.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class OpenOrCloseWatchAction extends ChildWatchAbstracHttpPost<String> {

    @JSONParam(necessity = true)
    private String watchId;

    /**
     * The constructor stores any int here without checking its range.
     */
    @JSONParam(necessity = true)
    private int flag;

    public OpenOrCloseWatchAction(Context context, String watchId, int flag, ActionListener<String> listener) {
        super(context, listener);
        this.watchId = watchId;
        this.flag = flag;
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<String>() {
        }.getType();
    }
}
