/*
 * Posts a required security code to the user server and has the base class read the reply as a
 * SecurityInfo, the type named by getFromType.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;
import com.android.http.sdk.face.userServer.bean.SecurityInfo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UserVerifyAction extends UserAbstractHttpPost<SecurityInfo> {

	@JSONParam(necessity = true)
	private String securityCode;

	public UserVerifyAction(Context context, String securityCode, ActionListener<SecurityInfo> listener) {
		super(context, listener);
		this.securityCode = securityCode;
	}

	/**
	 * The anonymous TypeToken subclass keeps SecurityInfo available as a runtime Type.
	 */
	@Override
	protected Type getFromType() {
		return new TypeToken<SecurityInfo>() {
		}.getType();
	}

}
