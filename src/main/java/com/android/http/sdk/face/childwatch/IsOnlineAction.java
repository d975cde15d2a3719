/*
 * Sends a watch id and reports the reply to the listener as an Integer rather than a String. Both
 * getFromType and the class's type argument name Integer.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class IsOnlineAction extends ChildWatchAbstracHttpPost<Integer> {
    @JSONParam(necessity = true)
    private String watchId;

    public IsOnlineAction(Context context, String watchId, ActionListener<Integer> listener) {
        super(context, listener);
        this.watchId = watchId;
    }

    @Override
    protected Type getFromType() {
        // Gson decodes the reply into an Integer through this token.
        return new TypeToken<Integer>() {
        }.getType();
    }
}
