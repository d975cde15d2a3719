/*
 * Friend-server request that creates a friend group named groupName and describes the reply as a
 * Long. It can also pass an optional friendIds string.
 */
package com.android.http.sdk.face.friendServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.friendServer.base.FriendAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 创建好友分组
 *
 */

public class CreateFriendGroupAction extends FriendAbstractHttpPost<Long>{


	//	分组名字
	@JSONParam(necessity=true)
	private String groupName;

//	好友ids
	@JSONParam
	private String friendIds;

	/**
	 * friendIds is stored exactly as given, as a single String, so the caller builds any list
	 * format itself. It may also be null, because it is optional.
	 */
	public CreateFriendGroupAction(Context context,String groupName,String friendIds, ActionListener<Long> listener) {
		super(context, listener);
		this.groupName=groupName;
		this.friendIds=friendIds;
	}

	@Override
	protected Type getFromType() {
		// The Long reply type matches the listener's generic type.
		return new TypeToken<Long>(){}.getType();
	}
}
