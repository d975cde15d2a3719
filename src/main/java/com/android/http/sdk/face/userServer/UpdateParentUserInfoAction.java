/*
 * Builds a post that changes a parent's nickname, sex, SMS phone, home address, work station and
 * phone; all are optional @JSONParam strings set straight from the constructor.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;

import java.lang.reflect.Type;

/**
 * 变更家长用户信息
 * 
 */
public class UpdateParentUserInfoAction extends UserAbstractHttpPost<Boolean> {

	@JSONParam
	private String nickName;

	@JSONParam
	private String sex;

	@JSONParam
	private String smsPhone;

	@JSONParam
	private String homeAddress;

	@JSONParam
	private String workStation;

	@JSONParam
	private String phone;

	public UpdateParentUserInfoAction(Context context, String nickName, String sex, String smsPhone, String homeAddress, String workStation, String phone, ActionListener<Boolean> listener) {
		super(context, listener);
		this.nickName = nickName;
		this.sex = sex;
		this.smsPhone = smsPhone;
		this.homeAddress = homeAddress;
		this.workStation = workStation;
		this.phone = phone;
	}

	/**
	 * No reply type is given because from ignores the payload.
	 */
	@Override
	protected Type getFromType() {
		return null;
	}

	/**
	 * Returns true for whatever data reaches it, so the listener learns only that the call got
	 * this far, not any server content.
	 */
	@Override
	protected Boolean from(Object data) throws Exception {
		return true;
	}

}
