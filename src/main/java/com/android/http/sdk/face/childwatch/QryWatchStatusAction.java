/*
 * Sends a watch id and delivers the reply as one WatchStatusEty object. The id is the only field,
 * required and set once in the constructor.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.WatchStatusEty;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class QryWatchStatusAction extends ChildWatchAbstracHttpPost<WatchStatusEty> {

    @JSONParam(necessity = true)
    private String watchId;

    public QryWatchStatusAction(Context context, String watchId, ActionListener<WatchStatusEty> listener) {
        super(context, listener);
        this.watchId = watchId;
    }

    @Override
    protected Type getFromType() {
        // The reply is a single object, not a list, so this token names WatchStatusEty directly.
        return new TypeToken<WatchStatusEty>(){}.getType();
    }
}
