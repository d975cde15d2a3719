/*
 * Asks for the maximum message ids. It takes no parameters and reads the reply as a single
 * QryMsgMaxId object.
 */
package com.android.http.sdk.face.commonServer;

import android.content.Context;

import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.QryMsgMaxId;
import com.android.http.sdk.face.commonServer.base.CommonAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class QryMsgMaxIdAction extends CommonAbstractHttpPost<QryMsgMaxId> {

    public QryMsgMaxIdAction(Context context, ActionListener<QryMsgMaxId> listener) {
        super(context, listener);
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<QryMsgMaxId>() {
        }.getType();
    }
}
