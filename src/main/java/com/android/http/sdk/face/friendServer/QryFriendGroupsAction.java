/*
 * Friend-server query with no parameters that fetches the user's friend groups. It declares the
 * reply as a List of FriendGroup beans.
 */
package com.android.http.sdk.face.friendServer;

import android.content.Context;

import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.FriendGroup;
import com.android.http.sdk.face.friendServer.base.FriendAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 查询分组好友<br/>
 * 查询当前用户的所有分组内好友
 */

public class QryFriendGroupsAction extends FriendAbstractHttpPost<List<FriendGroup>>{

	public QryFriendGroupsAction(Context context, ActionListener<List<FriendGroup>> listener) {
		super(context, listener);

	}


	@Override
	protected Type getFromType() {
		// The TypeToken subclass keeps FriendGroup as the list element type at runtime.
		return new TypeToken<List<FriendGroup>>(){}.getType();
	}
}
