/*
 * Sends a watch id and delivers the reply as a List of MuteTime. The watch id is the one required
 * field and is set only in the constructor.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.MuteTime;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class QrySoundOffTimesAction extends ChildWatchAbstracHttpPost<List<MuteTime>> {
    @JSONParam(necessity = true)
    private String watchId;

    public QrySoundOffTimesAction(Context context,String watchId, ActionListener<List<MuteTime>> listener) {
        super(context, listener);
        this.watchId = watchId;
    }

    @Override
    protected Type getFromType() {
        // The anonymous TypeToken captures List<MuteTime>, because List.class alone would lose the
        // element type to erasure.
        return new TypeToken<List<MuteTime>>(){}.getType();
    }
}
