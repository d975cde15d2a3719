/*
 * Friend-server request that deletes one friend by friendId. It turns any reply into true for the
 * listener instead of parsing it.
 */
package com.android.http.sdk.face.friendServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.friendServer.base.FriendAbstractHttpPost;

import java.lang.reflect.Type;

/**
 * 删除好友 需要传好友 ID
 *
 */
public class DelFriendAction extends FriendAbstractHttpPost<Boolean> {


	//	好友Id
	@JSONParam(necessity=true)
	private long friendId;

	public DelFriendAction(Context context,long friendId, ActionListener<Boolean> listener) {
		super(context, listener);
		this.friendId=friendId;
	}
	/**
	 * The result argument is never read, so any reply that reaches this method is reported as
	 * true.
	 */
	@Override
	protected Boolean from(Object result) throws Exception {
		return true;
	}

	@Override
	protected Type getFromType() {
		// No parse type is given, because from() ignores the reply content.
		return null;
	}
}
