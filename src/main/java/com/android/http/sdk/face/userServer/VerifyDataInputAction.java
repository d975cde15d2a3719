/*
 * Posts the student and parent details plus a security code to the user server and reads the reply
 * as a String; every field except studentId carries necessity = true.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class VerifyDataInputAction extends UserAbstractHttpPost<String> {

	@JSONParam(necessity = true)
	private String studentName;

	@JSONParam(necessity = true)
	private String studentSex;

	@JSONParam(necessity = true)
	private String parentName;

	@JSONParam(necessity = true)
	private String parentIdCardNo;

	/**
	 * Int code for the parent-student link, taken as given with no range check.
	 */
	@JSONParam(necessity = true)
	private int relation;

	@JSONParam(necessity = true)
	private String securityCode;

	/**
	 * A boxed Long, unlike the long ids in UpdateMyChildAction, so a caller may pass null here.
	 */
	@JSONParam
	private Long studentId;

	public VerifyDataInputAction(Context context, String studentName, String studentSex, String parentName, String parentIdCardNo, int relation, String securityCode, Long studentId, ActionListener<String> listener) {
		super(context, listener);
		this.studentName = studentName;
		this.studentSex = studentSex;
		this.parentName = parentName;
		this.parentIdCardNo = parentIdCardNo;
		this.relation = relation;
		this.securityCode = securityCode;
		this.studentId = studentId;
	}

	@Override
	protected Type getFromType() {
		return new TypeToken<String>() {
		}.getType();
	}

}
