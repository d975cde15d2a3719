/*
 * Base for user-server actions; its only addition to AbstractHttpPost is getServerUrl, which
 * returns SharedStatic.user_url as read at each call.
 */
package com.android.http.sdk.face.userServer.base;

import android.content.Context;

import com.android.http.sdk.base.AbstractHttpPost;
import com.android.http.sdk.base.callback.ActionListener;

import shared.local.data.SharedStatic;

public abstract class UserAbstractHttpPost<T> extends AbstractHttpPost<T> {

	public UserAbstractHttpPost(Context context, ActionListener<T> listener) {
		super(context, listener);
	}
	
	@Override
	protected String getServerUrl() {
		return SharedStatic.user_url;
	}

}
