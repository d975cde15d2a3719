/*
 * POST action that records a teacher check-in by sending coordinates, an address and the device
 * imei. The reply is returned to the listener as a String.
 */
package com.android.http.sdk.face.schoolServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.schoolServer.base.SchoolAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class TeacherCheckInAction extends SchoolAbstractHttpPost<String> {
    /**
     * All four fields carry necessity = true and are filled only by the constructor.
     */
    @JSONParam(necessity = true)
    private double longitude;
    @JSONParam(necessity = true)
    private double latitude;
    @JSONParam(necessity = true)
    private String address;
    @JSONParam(necessity = true)
    private String imei;

    /**
     * Longitude comes before latitude in the arguments. Both are double, so passing them swapped
     * compiles but sends wrong coordinates.
     */
    public TeacherCheckInAction(Context context,
                                double longitude, double latitude,
                                String address, String imei,
                                ActionListener<String> actionListener) {
        super(context,actionListener);
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        this.imei = imei;
    }

    @Override
    protected Type getFromType() {
        // The reply is read as a plain String.
        return new TypeToken<String>() {}.getType();
    }
}
