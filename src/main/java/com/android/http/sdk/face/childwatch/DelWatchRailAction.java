/*
 * Sends an id together with a watch id as one request and reports the reply as a String. Both
 * required values are fixed at construction.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DelWatchRailAction extends ChildWatchAbstracHttpPost<String> {
    /**
     * The id comes before watchId, the reverse of DelWatchMsgAction, and the constructor takes
     * them in this order too.
     */
    @JSONParam(necessity = true)
    private long id;

    @JSONParam(necessity = true)
    private String watchId;

    public DelWatchRailAction(Context context, long id, String watchId, ActionListener<String> listener) {
        super(context, listener);
        this.id = id;
        this.watchId = watchId;
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<String>() {
        }.getType();
    }
}
