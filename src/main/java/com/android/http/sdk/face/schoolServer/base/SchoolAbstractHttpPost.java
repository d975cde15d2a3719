package com.android.http.sdk.face.schoolServer.base;

import android.content.Context;

import com.android.http.sdk.base.AbstractHttpPost;
import com.android.http.sdk.base.callback.ActionListener;

public abstract class SchoolAbstractHttpPost<T> extends AbstractHttpPost<T> {
    public SchoolAbstractHttpPost(Context context, ActionListener<T> actionListener) {
        super(context, actionListener);
    }

    @Override
    protected String getServerUrl() {
        return "http://203.0.113.10/schoolserver/service.do";
    }
}
