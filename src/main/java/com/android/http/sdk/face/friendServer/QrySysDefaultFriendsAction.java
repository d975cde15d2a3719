/*
 * Friend-server query with no parameters that fetches the system's default friend groups. It
 * declares the reply as a List of SysFriendGroup beans.
 */
package com.android.http.sdk.face.friendServer;

import android.content.Context;

import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.SysFriendGroup;
import com.android.http.sdk.face.friendServer.base.FriendAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 查询系统默认好友分组
 */

public class QrySysDefaultFriendsAction extends FriendAbstractHttpPost<List<SysFriendGroup>> {

	public QrySysDefaultFriendsAction(Context context, ActionListener<List<SysFriendGroup>> listener) {
		super(context, listener);

	}

	@Override
	protected Type getFromType() {
		// The anonymous TypeToken captures List of SysFriendGroup, so the element type survives
		// erasure.
		return new TypeToken<List<SysFriendGroup>>(){}.getType();
	}
}
