/*
 * Supplies the server address for friend-server requests; subclasses keep the constructor and
 * callback handling of AbstractHttpPost.
 */
package com.android.http.sdk.face.friendServer.base;

import android.content.Context;

import com.android.http.sdk.base.AbstractHttpPost;
import com.android.http.sdk.base.callback.ActionListener;

import shared.local.data.SharedStatic;

public abstract class FriendAbstractHttpPost<T> extends AbstractHttpPost<T> {

    public FriendAbstractHttpPost(Context context, ActionListener<T> actionListener) {
        super(context, actionListener);
    }

    @Override
    protected String getServerUrl() {
        // The static field is read on each call, not cached in the instance.
        return SharedStatic.friend_url;
    }
}
