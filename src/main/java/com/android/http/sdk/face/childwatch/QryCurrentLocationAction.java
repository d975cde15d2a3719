/*
 * Sends a watch id and an isNow value and delivers the reply as a single WatchPath. Only watchId
 * is marked necessity = true; isNow carries @JSONParam without it.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.WatchPath;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 查询当前定位
 */
public class QryCurrentLocationAction extends ChildWatchAbstracHttpPost<WatchPath> {
    @JSONParam(necessity = true)
    private String watchId;

    @JSONParam
    private String isNow;

    public QryCurrentLocationAction(Context context, String watchId,String isNow, ActionListener<WatchPath> listener) {
        super(context, listener);
        this.watchId = watchId;
        this.isNow = isNow;
    }

    @Override
    protected Type getFromType() {
        // This reads a single WatchPath, whereas QryWatchPathAction reads a List of the same bean.
        return new TypeToken<WatchPath>(){}.getType();
    }
}
