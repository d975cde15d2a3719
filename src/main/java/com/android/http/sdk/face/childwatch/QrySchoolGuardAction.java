/*
 * Sends a watch id and delivers the reply as a List of WatchGuard. The watch id is the one
 * required field and is set only in the constructor.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.WatchGuard;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class QrySchoolGuardAction extends ChildWatchAbstracHttpPost<List<WatchGuard>> {
    @JSONParam(necessity = true)
    private String watchId;

    public QrySchoolGuardAction(Context context,String watchId, ActionListener<List<WatchGuard>> listener) {
        super(context, listener);
        this.watchId = watchId;
    }

    @Override
    protected Type getFromType() {
        // The anonymous TypeToken captures List<WatchGuard>, because List.class alone would lose
        // the element type to erasure.
        return new TypeToken<List<WatchGuard>>(){}.getType();
    }
}
