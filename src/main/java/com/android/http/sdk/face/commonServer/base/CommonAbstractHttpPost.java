/*
 * Abstract request base that points all of its subclasses at the server address in
 * SharedStatic.common_url by overriding getServerUrl. The constructor hands the context and
 * listener straight to AbstractHttpPost.
 */
package com.android.http.sdk.face.commonServer.base;

import android.content.Context;

import com.android.http.sdk.base.AbstractHttpPost;
import com.android.http.sdk.base.callback.ActionListener;

import shared.local.data.SharedStatic;

/**
 * 用于构造每个面向不同子系统的api对象
 *
 */
public abstract class CommonAbstractHttpPost<T> extends AbstractHttpPost<T> {


	public CommonAbstractHttpPost(Context context, ActionListener<T> listener) {
		super(context, listener);


	}

	@Override
	protected String getServerUrl(){
		return SharedStatic.common_url;
	}

}
