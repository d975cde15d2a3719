/*
 * Fetches the bus path for one child, identified by childId, and reads the reply as a
 * ChildBusPath.
 */
package com.android.http.sdk.face.commonServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildBusPath;
import com.android.http.sdk.face.commonServer.base.CommonAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class QryChildBusPathAction extends CommonAbstractHttpPost<ChildBusPath> {

    public QryChildBusPathAction(Context context, long childId, ActionListener<ChildBusPath> listener) {
        super(context, listener);
        this.childId = childId;
    }

    /**
     * This is the only parameter here. It is a required long copied unchanged from the
     * constructor.
     */
    @JSONParam(necessity = true)
    private long childId;


    @Override
    protected Type getFromType() {
        return new TypeToken<ChildBusPath>() {
        }.getType();
    }
}
