/*
 * Lists the system users. The request declares no @JSONParam fields, and the reply is parsed as a
 * list of SystemUser.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;
import com.android.http.sdk.face.userServer.bean.SystemUser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 查询系统用户
 */
public class QrySysAccountAction extends UserAbstractHttpPost<List<SystemUser>> {

    public QrySysAccountAction(Context context, ActionListener<List<SystemUser>> actionListener) {
        super(context, actionListener);
    }

    @Override
    protected Type getFromType() {
        // TypeToken is needed so that SystemUser is kept as the list's element type.
        return new TypeToken<List<SystemUser>>() {
        }.getType();
    }

}
