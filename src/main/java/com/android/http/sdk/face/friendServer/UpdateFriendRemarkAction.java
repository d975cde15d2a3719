/*
 * Friend-server request that sets the remark name shown for friend friendId. Both values are
 * required parameters, and any reply is turned into true for the listener.
 */
package com.android.http.sdk.face.friendServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.friendServer.base.FriendAbstractHttpPost;

import java.lang.reflect.Type;

/**
 *
 * 更新好友重命名
 *
 */

public class UpdateFriendRemarkAction extends FriendAbstractHttpPost<Boolean> {


	//	好友Id
	@JSONParam(necessity=true)
	private long friendId;

//	注释名
	@JSONParam(necessity=true)
	private String remark;


	/**
	 * remark is stored unchecked, so a null or empty remark is passed on as given.
	 */
	public UpdateFriendRemarkAction(Context context, long friendId, String remark, ActionListener<Boolean> listener) {
		super(context, listener);
		this.friendId=friendId;
		this.remark=remark;

	}
	/**
	 * The reply content is ignored, and only reaching this method matters, which yields true.
	 */
	@Override
	protected Boolean from(Object result) throws Exception {
		return true;
	}

	@Override
	protected Type getFromType() {
		// This returns null since nothing is parsed from the result.
		return null;
	}
}
