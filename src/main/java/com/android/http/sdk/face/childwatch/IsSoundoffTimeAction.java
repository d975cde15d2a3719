/*
 * Sends a watch id and reports the reply as an Integer. Both getFromType and the class's type
 * argument name Integer, and the id is the only required field.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class IsSoundoffTimeAction extends ChildWatchAbstracHttpPost<Integer> {

    @JSONParam(necessity = true)
    private String watchId;

    public IsSoundoffTimeAction(Context context, String watchId, ActionListener<Integer> listener) {
        super(context, listener);
        this.watchId = watchId;
    }


    @Override
    protected Type getFromType() {
        // This token tells Gson to read the reply as an Integer.
        return new TypeToken<Integer>() {
        }.getType();
    }
}
