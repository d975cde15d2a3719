/*
 * Builds a post that changes the user's password. The constructor fills oldPwd and pwd with
 * lowercase MD5 hex and keeps the new password unhashed, and SaveData hands that unhashed value to
 * userDao under the account from EwxCache.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;
import com.android.http.sdk.util.MD5;
import com.google.gson.reflect.TypeToken;
import com.quameza.android.jxt.EwxCache;

import java.lang.reflect.Type;

/**
 * 变更用户密码
 */
public class UpdatePwdAction extends UserAbstractHttpPost<String> {

	private String easy_pwd;

	@JSONParam(necessity = true)
	private String oldPwd;

	@JSONParam(necessity = true)
	private String pwd;

	public UpdatePwdAction(Context context, String oldPwd, String pwd, ActionListener<String> listener) {
		super(context, listener);
		this.easy_pwd = pwd;
		// If either hash throws, the stack trace is printed and any field not yet set stays null.
		try {
			this.oldPwd = MD5.md5(oldPwd).toLowerCase();
			this.pwd = MD5.md5(pwd).toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void SaveData(String data) {
		userDao.updateUserPwd(EwxCache.getAccount().getAccount(), easy_pwd);
	}

	@Override
	protected Type getFromType() {
		return new TypeToken<String>() {
		}.getType();
	}

}
