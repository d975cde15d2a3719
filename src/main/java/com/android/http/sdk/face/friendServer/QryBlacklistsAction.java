/*
 * Friend-server query with no parameters that reads the current blacklist. It describes the reply
 * as a List of Blacklist beans for the listener.
 */
package com.android.http.sdk.face.friendServer;

import android.content.Context;

import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.Blacklist;
import com.android.http.sdk.face.friendServer.base.FriendAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 查询黑名单
 */

public class QryBlacklistsAction extends FriendAbstractHttpPost<List<Blacklist>>{

	public QryBlacklistsAction(Context context, ActionListener<List<Blacklist>> listener) {
		super(context, listener);

	}

	@Override
	protected Type getFromType() {
		// The anonymous TypeToken keeps the generic element type Blacklist at runtime, which
		// List.class alone would lose.
		return new TypeToken<List<Blacklist>>(){}.getType();
	}
}
