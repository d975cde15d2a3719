/*
 * Sends one entry's id, watch id, start time, end time, integer date flag and an open flag, and
 * reports the reply as a String. It carries the same five values as DelSoundOffTimeAction plus
 * openFlag, all required and all set only in the constructor.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class IsOPenSoundOffTimeAction extends ChildWatchAbstracHttpPost<String> {
    @JSONParam(necessity = true)
    private long id;

    @JSONParam(necessity = true)
    private String watchId;

    @JSONParam(necessity = true)
    private String startTime;

    @JSONParam(necessity = true)
    private String endTime;

    /**
     * This is an int, as in DelSoundOffTimeAction, while the school-guard counterpart uses a
     * String here.
     */
    @JSONParam(necessity = true)
    private int dateFlag;

    @JSONParam(necessity = true)
    private String openFlag;

    public IsOPenSoundOffTimeAction(Context context, long id, String watchId,
                                    String startTime, String endTime, int dateFlag,
                                    String openFlag, ActionListener<String> listener) {
        super(context, listener);
        this.id = id;
        this.watchId = watchId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.dateFlag = dateFlag;
        this.openFlag = openFlag;
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<String>() {
        }.getType();
    }
}
