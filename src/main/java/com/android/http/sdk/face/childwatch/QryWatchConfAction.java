/*
 * Sends a watch id and delivers the reply as one WatchConf object. The id is required and is fixed
 * when the action is built.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.WatchConf;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class QryWatchConfAction extends ChildWatchAbstracHttpPost<WatchConf> {

    @JSONParam(necessity = true)
    private String watchId;

    public QryWatchConfAction(Context context, String watchId, ActionListener<WatchConf> listener) {
        super(context, listener);
        this.watchId = watchId;
    }

    @Override
    protected Type getFromType() {
        // This builds the token for WatchConf, matching the class's type argument.
        return new TypeToken<WatchConf>() {
        }.getType();
    }

}
