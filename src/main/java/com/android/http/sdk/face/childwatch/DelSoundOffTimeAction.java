/*
 * Sends one entry's id, watch id, start time, end time and date flag as a single request and
 * reports the reply as a String. Every field is required and is fixed in the constructor.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DelSoundOffTimeAction extends ChildWatchAbstracHttpPost<String> {

    @JSONParam(necessity = true)
    private long id;

    @JSONParam(necessity = true)
    private String watchId;

    @JSONParam(necessity = true)
    private String startTime;

    @JSONParam(necessity = true)
    private String endTime;

    /**
     * This is an int, matching IsOPenSoundOffTimeAction, while DelSchoolGuardAction and
     * IsOPenSchoolGuradAction hold dateFlag as a String.
     */
    @JSONParam(necessity = true)
    private int dateFlag;

    public DelSoundOffTimeAction(Context context, long id, String watchId,
                                 String startTime, String endTime,
                                 int dateFlag, ActionListener<String> listener) {
        super(context, listener);
        this.id = id;
        this.watchId = watchId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.dateFlag = dateFlag;
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<String>() {
        }.getType();
    }
}
