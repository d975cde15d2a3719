/*
 * Requests the current user's list of children. No @JSONParam fields are declared, so the
 * constructor passes on only the context and the listener.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 我的孩子列表
 */
public class QryMyChildsAction extends UserAbstractHttpPost<List<ChildInfo>> {


    public QryMyChildsAction(Context context, ActionListener<List<ChildInfo>> actionListener) {
        super(context, actionListener);
    }

    @Override
    protected Type getFromType() {
        // The reply is parsed as List<ChildInfo> through a TypeToken.
        return new TypeToken<List<ChildInfo>>() {
        }.getType();
    }


}
