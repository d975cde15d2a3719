/*
 * Looks up one bus by its id and reads the reply as a single Bus object.
 */
package com.android.http.sdk.face.commonServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.Bus;
import com.android.http.sdk.face.commonServer.base.CommonAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class QryBusInfoAction extends CommonAbstractHttpPost<Bus> {


    public QryBusInfoAction(Context context, long busId, ActionListener<Bus> listener) {
        super(context, listener);
        this.busId = busId;
    }

    /**
     * The id is a primitive long, so it cannot be null; a caller that has no id would still pass a
     * number such as 0.
     */
    @JSONParam(necessity = true)
    private long busId;

    @Override
    protected Type getFromType() {
        return new TypeToken<Bus>() {}.getType();
    }
}
