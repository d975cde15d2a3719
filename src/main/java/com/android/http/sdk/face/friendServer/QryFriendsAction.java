/*
 * Friend-server query that fetches the current user's friends as a List of Friend. Through
 * SaveData it also writes them into the local contact store while a user is logged in.
 */
package com.android.http.sdk.face.friendServer;

import android.content.Context;

import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.Friend;
import com.android.http.sdk.face.friendServer.base.FriendAbstractHttpPost;
import com.google.gson.reflect.TypeToken;
import com.quameza.android.jxt.EwxCache;

import db.ContactDao;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 查询当前用户的好友
 */

public class QryFriendsAction extends FriendAbstractHttpPost<List<Friend>>{

	public QryFriendsAction(Context context, ActionListener<List<Friend>> listener) {
		super(context, listener);
		// contactDao is a static field, so every new instance reassigns the one reference that all
		// instances share.
		contactDao=ContactDao.getInstance(context);
	}

	// 已登录时把好友存入本地联系人
	@Override
	protected void SaveData(List<Friend> e) {
		// Skipped when EwxCache.getUserId() is 0 or negative, so with no logged-in user nothing is
		// written locally.
		if(EwxCache.getUserId()>0){
			contactDao.addContactForFriend(EwxCache.getUserId(),e);
		}
	}

	@Override
	protected Type getFromType() {
		return new TypeToken<List<Friend>>(){}.getType();
	}
	/**
	 * Set only in the constructor, so it stays null until the first QryFriendsAction is created.
	 */
	protected static ContactDao contactDao;

}
