/*
 * Sends a request and delivers the reply to the listener as a List of BindWatch. The class
 * declares no @JSONParam fields, so only the context and listener are given.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.BindWatch;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class QryBindWatchAction extends ChildWatchAbstracHttpPost<List<BindWatch>> {

    public QryBindWatchAction(Context context, ActionListener<List<BindWatch>> listener) {
        super(context, listener);
    }

    @Override
    protected Type getFromType() {
        // The anonymous TypeToken keeps the BindWatch element type, which erasure would otherwise
        // lose.
        return new TypeToken<List<BindWatch>>(){}.getType();
    }
}
