/*
 * Builds a child-watch POST action that carries a watch id, an SOS number, four further phone
 * numbers and a call-firewall value, and reads the reply as a String. watchId is always copied,
 * but each optional value is copied only when Util.isNotEmpty accepts it, so a rejected value
 * leaves its field null.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.android.http.sdk.util.Util;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 设置亲情号码
 * 
 */
public class SetFamiliarityPhoneAction extends ChildWatchAbstracHttpPost<String> {

	@JSONParam(necessity = true)
	private String watchId;
	@JSONParam
	private String sosPhone;
	@JSONParam
	private String phone1;
	@JSONParam
	private String phone2;
	@JSONParam
	private String phone3;
	@JSONParam
	private String phone4;
	@JSONParam
	private String callFireWall;

	public SetFamiliarityPhoneAction(Context context, String watchId,
			String sosPhone, String phone1, String phone2, String phone3,
			String phone4, String callFireWall,
			ActionListener<String> actionListener) {
		super(context, actionListener);
		this.watchId = watchId;
		// Each optional value has its own guard, so any mix of the six can stay null.
		if (Util.isNotEmpty(sosPhone)) {
			this.sosPhone = sosPhone;
		}
		if (Util.isNotEmpty(phone1)) {
			this.phone1 = phone1;
		}
		if (Util.isNotEmpty(phone2)) {
			this.phone2 = phone2;
		}
		if (Util.isNotEmpty(phone3)) {
			this.phone3 = phone3;
		}
		if (Util.isNotEmpty(phone4)) {
			this.phone4 = phone4;
		}
		if (Util.isNotEmpty(callFireWall)) {
			this.callFireWall = callFireWall;
		}
	}

	@Override
	protected Type getFromType() {
		// The anonymous TypeToken subclass keeps the generic target type at runtime; here it
		// yields String.
		return new TypeToken<String>() {
		}.getType();
	}

}
