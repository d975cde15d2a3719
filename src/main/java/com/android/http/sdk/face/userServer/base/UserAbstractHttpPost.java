package com.android.http.sdk.face.userServer.base;

import android.content.Context;

import com.android.http.sdk.base.AbstractHttpPost;
import com.android.http.sdk.base.callback.ActionListener;

public abstract class UserAbstractHttpPost<T> extends AbstractHttpPost<T> {

	public UserAbstractHttpPost(Context context, ActionListener<T> listener) {
		super(context, listener);
	}
	
	@Override
	protected String getServerUrl() {
		return "http://203.0.113.10/user/service.do";
	}

}
