/*
 * Builds a post that changes a teacher's profile, including the int-coded educationGrade and
 * bloodType. All fields are optional @JSONParam values set straight from the constructor, and the
 * reply body is not parsed.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;

import java.lang.reflect.Type;

/**
 * 变更教师用户信息
 * 
 */
public class UpdateTeacherUserInfoAction extends UserAbstractHttpPost<Boolean> {

	@JSONParam
	private String realName;
	
	@JSONParam
	private String nickName;

	@JSONParam
	private String sex;

	@JSONParam
	private String homeAddress;

	@JSONParam
	private int educationGrade;

	@JSONParam
	private String position;

	@JSONParam
	private String isMarry;
	
	/**
	 * Kept as a code, not a label; the constructor takes it as given, with no range check.
	 */
	@JSONParam
	private int bloodType;
	

	public UpdateTeacherUserInfoAction(Context context, String realName,String nickName, String sex, String homeAddress,int educationGrade, String position, String isMarry,int bloodType, ActionListener<Boolean> listener) {
		super(context, listener);
		this.realName = realName;
		this.nickName = nickName;
		this.sex = sex;
		this.homeAddress = homeAddress;
		this.educationGrade = educationGrade;
		this.position = position;
		this.isMarry = isMarry;
		this.bloodType=bloodType;
		
	}

	/**
	 * Null type because from discards the payload.
	 */
	@Override
	protected Type getFromType() {
		return null;
	}

	/**
	 * Yields true for any data it is given, so success carries no server content.
	 */
	@Override
	protected Boolean from(Object data) throws Exception {
		return true;
	}

}
