package com.android.http.sdk.face.friendServer.base;

import android.content.Context;

import com.android.http.sdk.base.AbstractHttpPost;
import com.android.http.sdk.base.callback.ActionListener;

public abstract class FriendAbstractHttpPost<T> extends AbstractHttpPost<T> {

    public FriendAbstractHttpPost(Context context, ActionListener<T> actionListener) {
        super(context, actionListener);
    }

    @Override
    protected String getServerUrl() {
        return "http://203.0.113.10/friendserver/service.do";
    }
}
