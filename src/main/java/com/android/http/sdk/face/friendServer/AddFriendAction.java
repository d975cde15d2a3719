/*
 * Friend-server request that adds a friend by friendId and describes the reply as a Long. friendId
 * is required, while remark is sent as an optional parameter.
 */
package com.android.http.sdk.face.friendServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.friendServer.base.FriendAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 添加好友
 *
 */

public class AddFriendAction extends FriendAbstractHttpPost<Long> {


	//	好友Id
	@JSONParam(necessity=true)
	private long friendId;
	//	备注名
	@JSONParam
	private String remark;
	/**
	 * remark is not checked here, so it may be null or empty. Only friendId is marked as required.
	 */
	public AddFriendAction(Context context, long friendId,String remark, ActionListener<Long> listener) {
		super(context, listener);
		this.friendId=friendId;
		this.remark=remark;
	}

	@Override
	protected Type getFromType() {
		// The reply type handed to the base class is Long, matching the generic argument of this
		// action.
		return new TypeToken<Long>(){}.getType();
	}
}
