/*
 * Sends a watch id with a start time and an end time and delivers the reply as a List of
 * WatchPath. All three fields are required and set only in the constructor.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.WatchPath;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class QryWatchPathAction extends ChildWatchAbstracHttpPost<List<WatchPath>> {

    @JSONParam(necessity = true)
    private String watchId;

    /**
     * Both times are longs here, while the sound-off and school-guard actions pass times as
     * Strings. Nothing here checks that startTime is not after endTime.
     */
    @JSONParam(necessity = true)
    private long startTime;

    @JSONParam(necessity = true)
    private long endTime;

    public QryWatchPathAction(Context context, String watchId, long startTime, long endTime, ActionListener<List<WatchPath>> listener) {
        super(context, listener);
        this.watchId = watchId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<List<WatchPath>>() {
        }.getType();
    }
}
