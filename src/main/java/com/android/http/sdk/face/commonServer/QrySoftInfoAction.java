/*
 * Fetches software information. It takes no parameters and reads the reply as a single SoftInfo
 * object.
 */
package com.android.http.sdk.face.commonServer;

import android.content.Context;

import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.SoftInfo;
import com.android.http.sdk.face.commonServer.base.CommonAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class QrySoftInfoAction extends CommonAbstractHttpPost<SoftInfo> {

    public QrySoftInfoAction(Context context, ActionListener<SoftInfo> listener) {
        super(context, listener);
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<SoftInfo>() {
        }.getType();
    }
}
