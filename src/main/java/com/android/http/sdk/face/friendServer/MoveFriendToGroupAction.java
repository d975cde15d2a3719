/*
 * Friend-server request that moves friends into the group groupId. Both groupId and the friendIds
 * string are required, and any reply is reported as true.
 */
package com.android.http.sdk.face.friendServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.friendServer.base.FriendAbstractHttpPost;

import java.lang.reflect.Type;

/**
 *	将好友移动到组 需要提供 好友 ID 组 ID
 *
 */

public class MoveFriendToGroupAction extends FriendAbstractHttpPost<Boolean> {


	//	分组Id
	@JSONParam(necessity=true)
	private long groupId;

//	好友ids
	@JSONParam(necessity=true)
	private String friendIds;


	/**
	 * friendIds is one String passed through unchanged, so the caller is responsible for its
	 * format. The constructor does not check it for null.
	 */
	public MoveFriendToGroupAction(Context context,long groupId,String friendIds, ActionListener<Boolean> listener) {
		super(context, listener);
		this.groupId=groupId;
		this.friendIds=friendIds;

	}
	/**
	 * The server result is ignored, and any value that reaches this method maps to true.
	 */
	@Override
	protected Boolean from(Object result) throws Exception {
		return true;
	}

	@Override
	protected Type getFromType() {
		// This is null because nothing is parsed from the reply.
		return null;
	}
}
