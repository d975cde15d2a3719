/*
 * Exposes the contact-book operations (friends, friend groups, blacklist and chat groups) as
 * static calls. Each call wraps its arguments in a new action object and hands it to the static
 * pool inherited from AbstractHttpSdk. No method here returns a value or checks an argument, so
 * the outcome reaches the caller only through the ActionListener. The listener's type parameter
 * gives the result type: Long for the add and create calls, and Boolean for the update, move and
 * delete calls. The class keeps no state of its own, so these calls need no set order here.
 */
package com.android.http.sdk;

import android.content.Context;

import com.android.http.sdk.base.AbstractHttpSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.Blacklist;
import com.android.http.sdk.bean.Friend;
import com.android.http.sdk.bean.FriendGroup;
import com.android.http.sdk.bean.ImGroup;
import com.android.http.sdk.bean.ImGroupMember;
import com.android.http.sdk.bean.SysFriendGroup;
import com.android.http.sdk.face.friendServer.AddBlacklistAction;
import com.android.http.sdk.face.friendServer.AddFriendAction;
import com.android.http.sdk.face.friendServer.CreateFriendGroupAction;
import com.android.http.sdk.face.friendServer.DelFriendAction;
import com.android.http.sdk.face.friendServer.DeleteBlacklistAction;
import com.android.http.sdk.face.friendServer.DeleteFriendGroupAction;
import com.android.http.sdk.face.friendServer.MoveFriendToGroupAction;
import com.android.http.sdk.face.friendServer.QryBlacklistsAction;
import com.android.http.sdk.face.friendServer.QryFriendGroupsAction;
import com.android.http.sdk.face.friendServer.QryFriendsAction;
import com.android.http.sdk.face.friendServer.QrySysDefaultFriendsAction;
import com.android.http.sdk.face.friendServer.UpdateFriendGroupNameAction;
import com.android.http.sdk.face.friendServer.UpdateFriendRemarkAction;
import com.android.http.sdk.face.schoolServer.QryImGroupMembersAction;
import com.android.http.sdk.face.schoolServer.QryImGroupsAction;

import java.util.List;

/**
 * 功能：通讯录sdk
 * 
 */
public class HttpFriendServerSdk extends AbstractHttpSdk {
		
	/**
	 * Since the method is void, the friend list can only be read inside the listener.
	 */
	public static void qryFriends(Context context, ActionListener<List<Friend>> listener) {
		pool.execute(new QryFriendsAction(context, listener));//获取好友
	}
	
	/**
	 * userId and friendRemarks go to the action exactly as given, a null remark included, because
	 * nothing here checks them.
	 */
	public static void addFriend(Context context, long userId, String friendRemarks, ActionListener<Long> listener) {
		pool.execute(new AddFriendAction(context, userId, friendRemarks, listener));//添加好友
	}
	
	/**
	 * Removes by one userId, not a list, and reports the outcome as a Boolean through the
	 * listener.
	 */
	public static void delFriends(Context context, long userId, ActionListener<Boolean> listener) {
		pool.execute(new DelFriendAction(context, userId, listener));//删除好友
	}
	
	public static void updateFriendRemark(Context context, long userId, String friendRemarks, ActionListener<Boolean> listener) {
		pool.execute(new UpdateFriendRemarkAction(context, userId, friendRemarks, listener));//修改备注
	}
	
	public static void qryFriendGroups(Context context, ActionListener<List<FriendGroup>> listener) {
		pool.execute(new QryFriendGroupsAction(context, listener));//获取好友分组
	}
	
	/**
	 * userIdStr is a String rather than a long, so its contents are left entirely to the caller.
	 * The listener's Long has the same type as the id taken by moveFriendToGroup,
	 * updateFriendGroupName and deleteFriendGroup.
	 */
	public static void createFriendGroup(Context context, String groupName, String userIdStr, ActionListener<Long> listener) {
		pool.execute(new CreateFriendGroupAction(context, groupName, userIdStr, listener));//创建好友分组
	}
	
	/**
	 * The two arguments differ in type: id is a long, while userIdStr is a String, as in
	 * createFriendGroup.
	 */
	public static void moveFriendToGroup(Context context, long id, String userIdStr, ActionListener<Boolean> listener) {
		pool.execute(new MoveFriendToGroupAction(context, id, userIdStr, listener));//移动好友到分组
	}
	
	public static void updateFriendGroupName(Context context, long id, String groupName, ActionListener<Boolean> listener) {
		pool.execute(new UpdateFriendGroupNameAction(context, id, groupName, listener));//更新分组名称
	}
	
	public static void deleteFriendGroup(Context context, long id, ActionListener<Boolean> listener) {
		pool.execute(new DeleteFriendGroupAction(context, id, listener));//删除分组
	}
	
	public static void qrySysDefaultFriends(Context context, ActionListener<List<SysFriendGroup>> listener) {
		pool.execute(new QrySysDefaultFriendsAction(context, listener));//获取系统默认好友分组
	}
	
	/**
	 * This method takes a userId, while deleteBlacklist takes a parameter named id. The Long
	 * passed to this listener has the same type as that id.
	 */
	public static void addBlacklist(Context context, long userId, ActionListener<Long> listener) {
		pool.execute(new AddBlacklistAction(context, userId, listener));//添加黑名单
	}
	
	public static void qryBlacklists(Context context, ActionListener<List<Blacklist>> listener) {
		pool.execute(new QryBlacklistsAction(context, listener));//获取黑名单列表
	}
	
	public static void deleteBlacklist(Context context, long id, ActionListener<Boolean> listener) {
		pool.execute(new DeleteBlacklistAction(context, id, listener));//移除黑名单
	}

	/**
	 * This method and qryImGroupMembers build the same schoolServer action classes, with the same
	 * arguments, as the methods of the same names in HttpSchoolServerSdk, so either class gives
	 * the same behaviour.
	 */
	public static void qryImGroups(Context context, ActionListener<List<ImGroup>> listener) {
		pool.execute(new QryImGroupsAction(context, listener));//获取聊天群组信息
	}
	
	public static void qryImGroupMembers(Context context, long groupId, ActionListener<List<ImGroupMember>> listener) {
		pool.execute(new QryImGroupMembersAction(context, groupId, listener));//获取聊天群组成员信息
	}
	
}
