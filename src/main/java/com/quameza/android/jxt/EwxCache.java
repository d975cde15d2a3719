/*
 * Holds the signed-in account, the notification config and the application context in static
 * fields for app-wide access. Login state is derived from the account: it counts only when the
 * account is non-null and its user id is positive. Otherwise getUserId returns -1 and getUserToken
 * returns null. clear drops the account and also empties SharedStatic and ContactCache.
 */
package com.quameza.android.jxt;

import android.content.Context;

import com.android.http.sdk.bean.Login;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import shared.local.data.SharedStatic;

public class EwxCache {
	private static Login account;
	private static StatusBarNotificationConfig config;
	private static Context context;
	
	public static void setAccount(Login login, int iType) {
		account = login;
	}

	public static boolean isLogin() {
		return account != null && account.getUserId() > 0;
	}

	/**
	 * 返回保存在内存的用户帐号
	 */
	public static Login getAccount() {
		return account;
	}
	
	public static long getUserId() {
		return isLogin() ? account.getUserId() : -1;
	}

	public static String getUserToken() {
		return isLogin() ? account.getImToken() : null;
	}
	public static Context getContext() {
		return context;
	}
	
	public static void setContext(Context context) {
		// Keeps the application context rather than the caller's, so a passed Activity is not
		// retained; context must be non-null.
		EwxCache.context = context.getApplicationContext();
	}
	public static StatusBarNotificationConfig getConfig() {
		return config;
	}
	public static void setConfig(StatusBarNotificationConfig config) {
		EwxCache.config = config;
	}
	
	public static void clear() {
		// 清除退出后数据；
		/**1、清除account中的部分字段*/
		if (account != null) {
			if (account.getChildInfos() != null) {
				// Empties the child list before dropping the reference, so anything still holding
				// this Login object sees no children.
				account.getChildInfos().clear();
			}
			account = null;
		}
		/**2、清除缓存数据*/
		SharedStatic.clear();/**清除家校通缓存成绩报告数据*/
		ContactCache.clear();/**清除家校通缓存数据*/
	}
}
