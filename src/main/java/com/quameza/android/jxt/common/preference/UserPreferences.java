package com.quameza.android.jxt.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.quameza.android.jxt.EwxCache;

/**
 * Settings kept on the phone for the user: message switches, the pay types each order type
 * allows, the Alipay callback address and whether an account has logged in here before.
 */
public class UserPreferences {
	private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
	private static final String KEY_DOWN_TIME_TOGGLE = "down_time_toggle";
	private static final String KEY_ORDER_PAY_TYPES = "order_pay_types_";
	private static final String KEY_ALI_CALLBACK_URL = "ali_callback_url";
	private static final String KEY_ACCOUNT_FIRST_LOGIN = "account_first_login_";

	public static void setNotificationToggle(boolean on) {
		saveBoolean(KEY_NOTIFICATION_TOGGLE, on);
	}

	public static boolean getNotificationToggle() {
		return getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, false);
	}

	public static void setDownTimeToggle(boolean on) {
		saveBoolean(KEY_DOWN_TIME_TOGGLE, on);
	}

	public static boolean getDownTimeToggle() {
		return getSharedPreferences().getBoolean(KEY_DOWN_TIME_TOGGLE, false);
	}

	/**
	 * payTypes is the server's comma-separated list of pay type codes for that order type.
	 */
	public static void saveOrderPayTypes(int orderType, String payTypes) {
		saveString(KEY_ORDER_PAY_TYPES + orderType, payTypes);
	}

	/**
	 * The empty string until the pay types of that order type have been saved.
	 */
	public static String getOrderPayTypes(int orderType) {
		return getSharedPreferences().getString(KEY_ORDER_PAY_TYPES + orderType, "");
	}

	public static void saveAliCallbackUrl(String url) {
		saveString(KEY_ALI_CALLBACK_URL, url);
	}

	public static String getAliCallbackUrl() {
		return getSharedPreferences().getString(KEY_ALI_CALLBACK_URL, null);
	}

	/**
	 * Kept per logged-in user id.
	 */
	public static void saveAccountFirstLogin(boolean first) {
		saveBoolean(KEY_ACCOUNT_FIRST_LOGIN + EwxCache.getUserId(), first);
	}

	/**
	 * True until saveAccountFirstLogin(false) for the logged-in user.
	 */
	public static boolean getAccountFirstLogin() {
		return getSharedPreferences().getBoolean(KEY_ACCOUNT_FIRST_LOGIN + EwxCache.getUserId(), true);
	}

	private static void saveBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	private static void saveString(String key, String value) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putString(key, value);
		editor.commit();
	}

	static SharedPreferences getSharedPreferences() {
		return EwxCache.getContext().getSharedPreferences("jxt_user", Context.MODE_PRIVATE);
	}
}
