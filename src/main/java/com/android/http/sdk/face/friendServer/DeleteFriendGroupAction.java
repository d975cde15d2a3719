/*
 * Friend-server request that deletes one friend group by groupId. It reports true to the listener
 * and leaves the reply content unread.
 */
package com.android.http.sdk.face.friendServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.friendServer.base.FriendAbstractHttpPost;

import java.lang.reflect.Type;

/**
 * 删除好友分组 需要传组 ID
 *
 */
public class DeleteFriendGroupAction extends FriendAbstractHttpPost<Boolean> {


	//	分组Id
	@JSONParam(necessity=true)
	private long groupId;

	public DeleteFriendGroupAction(Context context,long groupId, ActionListener<Boolean> listener) {
		super(context, listener);
		this.groupId=groupId;
	}
	/**
	 * The result is discarded, so reaching this method always yields true.
	 */
	@Override
	protected Boolean from(Object result) throws Exception {
		return true;
	}

	@Override
	protected Type getFromType() {
		// No reply type is supplied, because from() does not use the server's result.
		return null;
	}
}
