/*
 * Shared base for the child-watch actions above: it hands the context and listener straight to
 * AbstractHttpPost and gives each subclass the same server address.
 */
package com.android.http.sdk.face.childwatch.base;

import android.content.Context;

import com.android.http.sdk.base.AbstractHttpPost;
import com.android.http.sdk.base.callback.ActionListener;

import shared.local.data.SharedStatic;

public abstract class ChildWatchAbstracHttpPost<T> extends AbstractHttpPost<T> {

	public ChildWatchAbstracHttpPost(Context context,ActionListener<T> actionListener) {
		super(context, actionListener);
	}

	@Override
	protected String getServerUrl() {
		// The static field is read on each call rather than copied into the action.
		return SharedStatic.child_watch_url;
	}

}
