/*
 * Friend-server request that renames the friend group groupId to groupName. Both are required
 * parameters, and the listener receives true instead of parsed reply data.
 */
package com.android.http.sdk.face.friendServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.friendServer.base.FriendAbstractHttpPost;

import java.lang.reflect.Type;

/**
 *
 * 分组改名
 *
 */

public class UpdateFriendGroupNameAction extends FriendAbstractHttpPost<Boolean> {


	//	分组Id
	@JSONParam(necessity=true)
	private long groupId;

//	分组名字
	@JSONParam(necessity=true)
	private String groupName;


	/**
	 * groupName is stored unchecked, so null or empty names are passed on as given.
	 */
	public UpdateFriendGroupNameAction(Context context,long groupId,String groupName, ActionListener<Boolean> listener) {
		super(context, listener);
		this.groupId=groupId;
		this.groupName=groupName;

	}
	/**
	 * result is unused here, so every reply that reaches this method yields true.
	 */
	@Override
	protected Boolean from(Object result) throws Exception {
		return true;
	}

	@Override
	protected Type getFromType() {
		// This is null because from() needs no parse type.
		return null;
	}
}
