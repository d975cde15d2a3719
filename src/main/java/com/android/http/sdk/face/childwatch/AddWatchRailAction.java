/*
 * Sends a watch id, a name, a locations string and an integer warn type as one request, and hands
 * the reply to the listener as a String. The constructor fills the four required @JSONParam
 * fields, and getFromType gives the type the reply is read as.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AddWatchRailAction extends ChildWatchAbstracHttpPost<String> {
    @JSONParam(necessity = true)
    private String watchId;

    @JSONParam(necessity = true)
    private String name;

    @JSONParam(necessity = true)
    private String locations;

    @JSONParam(necessity = true)
    private int warnType;

    public AddWatchRailAction(Context context, String watchId, String name, String locations, int warnType, ActionListener<String> listener) {
        super(context, listener);
        this.watchId = watchId;
        this.name = name;
        this.locations = locations;
        this.warnType = warnType;
    }


    @Override
    protected Type getFromType() {
        // The empty braces create an anonymous TypeToken subclass, which Gson needs in order to
        // capture the type at runtime.
        return new TypeToken<String>() {
        }.getType();
    }
}
