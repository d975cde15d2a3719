/*
 * Friend-server request that removes one blacklist entry by its record id. It reports true to the
 * listener without reading the reply.
 */
package com.android.http.sdk.face.friendServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.friendServer.base.FriendAbstractHttpPost;

import java.lang.reflect.Type;

/**
 * 移出黑名单 需要传黑名单记录 ID
 *
 */
public class DeleteBlacklistAction extends FriendAbstractHttpPost<Boolean> {


	/**
	 * This is the id of the blacklist record, not of the blocked user.
	 */
	@JSONParam(necessity=true)
	private long id;

	public DeleteBlacklistAction(Context context,long id, ActionListener<Boolean> listener) {
		super(context, listener);
		this.id=id;
	}
	@Override
	protected Boolean from(Object result) throws Exception {
		return true;
	}

	@Override
	protected Type getFromType() {
		// This returns null because no reply parsing is needed.
		return null;
	}
}
