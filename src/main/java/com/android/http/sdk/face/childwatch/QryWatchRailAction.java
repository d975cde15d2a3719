/*
 * Sends a watch id and delivers the reply as a List of WatchRail. The id is required and set only
 * in the constructor.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.WatchRail;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class QryWatchRailAction extends ChildWatchAbstracHttpPost<List<WatchRail>> {
    @JSONParam(necessity = true)
    private String watchId;

    public QryWatchRailAction(Context context, String watchId, ActionListener<List<WatchRail>> listener) {
        super(context, listener);
        this.watchId = watchId;
    }

    @Override
    protected Type getFromType() {
        // This keeps the WatchRail element type, which a raw List class would lose to erasure.
        return new TypeToken<List<WatchRail>>(){}.getType();
    }
}
