/*
 * Static helpers keep login and session values in one private SharedPreferences file: the account,
 * the NIM account, the password, the NIM token, a time string and a first-launch flag. Every read
 * and write opens that file through EwxCache.getContext(), so that context must be available
 * before any call. String getters return null for a key that was never saved. Each save writes one
 * key and commits it before returning.
 */
package com.quameza.android.jxt.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.quameza.android.jxt.EwxCache;

public class Preferences {
	private static final String KEY_USER_ACCOUNT = "account";
	private static final String KEY_NIM_ACCOUNT = "nim_account";
	private static final String KEY_USER_PWD = "pwd";
	private static final String KEY_NIM_TOKEN = "nim_token";
	private static final String KEY_FIRSTENTER = "firstEnter";
	private static final String RETRIEVE_TIME = "retrieve_key";

	public static void saveUserAccount(String account) {
		saveString(KEY_USER_ACCOUNT, account);
	}

	public static String getUserAccount() {
		return getString(KEY_USER_ACCOUNT);
	}

	public static void saveNimAccount(String imId) {
		saveString(KEY_NIM_ACCOUNT, imId);

	}

	public static String getNimAccount() {
		return getString(KEY_NIM_ACCOUNT);
	}

	public static void saveUserPwd(String pwd) {
		saveString(KEY_USER_PWD, pwd);
	}

	public static String getUserPwd() {
		return getString(KEY_USER_PWD);
	}

	public static void saveNimToken(String token) {
		saveString(KEY_NIM_TOKEN, token);
	}

	public static String getNimToken() {
		return getString(KEY_NIM_TOKEN);
	}

	/**
	 * The time is stored as whatever string the caller passes; no format is checked or parsed
	 * here.
	 */
	public static void savePetrieveTime(String time) {
		saveString(RETRIEVE_TIME, time);
	}

	public static String getPetrieveTime() {
		return getString(RETRIEVE_TIME);
	}

	public static void saveFirstValue(boolean isFirst) {
		putBooleanValue(KEY_FIRSTENTER, isFirst);
	}

	/**
	 * Defaults to true (the first start) when nothing has been saved yet.
	 */
	public static boolean getFirstValue() {
		return getBooleanValue(KEY_FIRSTENTER, true);
	}

	/**
	 * commit() writes to storage synchronously on the calling thread, so avoid calling these
	 * savers in tight loops on the UI thread.
	 */
	private static void saveString(String key, String value) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * The null default is how callers can tell that a value was never saved, as opposed to saved
	 * empty.
	 */
	private static String getString(String key) {
		return getSharedPreferences().getString(key, null);
	}

	public static boolean getBooleanValue(String key, boolean defValue) {
		return getSharedPreferences().getBoolean(key, defValue);
	}

	public static void putBooleanValue(String key, boolean value) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Every call asks the context for the same file, "jxt", which is private to the app; it is
	 * package-visible so other classes in this package share the same store.
	 */
	static SharedPreferences getSharedPreferences() {
		return EwxCache.getContext().getSharedPreferences("jxt", Context.MODE_PRIVATE);
	}
}
