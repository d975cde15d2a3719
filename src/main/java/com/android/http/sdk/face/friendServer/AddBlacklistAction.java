/*
 * Friend-server request that adds one user to the blacklist. It sends blackUserId as a required
 * parameter and describes the reply as a Long.
 */
package com.android.http.sdk.face.friendServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.friendServer.base.FriendAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 加入黑名单
 *
 */

public class AddBlacklistAction extends FriendAbstractHttpPost<Long> {


	//	被拉黑的用户Id
	@JSONParam(necessity=true)
	private long blackUserId;
	/**
	 * A long primitive cannot be null, so a value is always sent, even 0 when the caller has no
	 * id.
	 */
	public AddBlacklistAction(Context context, long blackUserId, ActionListener<Long> listener) {
		super(context, listener);
		this.blackUserId=blackUserId;
	}

	@Override
	protected Type getFromType() {
		// The anonymous TypeToken subclass captures Long as the reply type given to the base
		// class.
		return new TypeToken<Long>(){}.getType();
	}
}
