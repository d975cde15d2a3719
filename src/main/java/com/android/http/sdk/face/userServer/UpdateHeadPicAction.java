/*
 * Sends a new avatar URL and reports true to the listener without reading the reply.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;

import java.lang.reflect.Type;

/**
 * 修改头像
 */
public class UpdateHeadPicAction extends UserAbstractHttpPost<Boolean> {

    /**
     * Required URL, set by the constructor.
     */
    @JSONParam(necessity = true)
    private String picUrl;//头像url

    public UpdateHeadPicAction(Context context, String picUrl, ActionListener<Boolean> actionListener) {
        super(context, actionListener);
        this.picUrl = picUrl;
    }

    @Override
    protected Boolean from(Object n) throws Exception {
        // Always returns true; n is ignored.
        return true;
    }


    @Override
    protected Type getFromType() {
        // No reply type is given, because from does not read the reply.
        return null;
    }
}
