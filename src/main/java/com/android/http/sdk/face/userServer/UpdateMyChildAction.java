/*
 * Builds a post to the user server that updates one child's profile. The constructor copies the
 * student, school, grade, class and four card codes out of a ChildInfo into @JSONParam fields, and
 * getFromType gives the base class a String type for the reply. Only studentId and schoolId carry
 * necessity = true.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 更新“我的孩子”资料
 */
public class UpdateMyChildAction extends UserAbstractHttpPost<String> {

	@JSONParam(necessity = true)
	private long studentId;

	@JSONParam
	private String name;

	@JSONParam
	private String sex;

	@JSONParam(necessity = true)
	private long schoolId;

	@JSONParam
	private long gradeId;

	@JSONParam
	private String gradeName;

	@JSONParam
	private long classId;

	@JSONParam
	private String className;

	@JSONParam
	private String cardCode1;

	@JSONParam
	private String cardCode2;

	@JSONParam
	private String cardCode3;

	@JSONParam
	private String cardCode4;

	/**
	 * Reads every getter of stu once, at construction, so later edits to stu are not seen by this
	 * action; a null stu throws NullPointerException here.
	 */
	public UpdateMyChildAction(Context context, ChildInfo stu, ActionListener<String> listener) {
		super(context, listener);
		this.studentId = stu.getStudentId();
		this.name = stu.getName();
		this.sex = stu.getSex();
		this.schoolId = stu.getSchoolId();
		this.gradeId = stu.getGradeId();
		this.gradeName = stu.getGradeName();
		this.classId = stu.getClassId();
		this.className = stu.getClassName();
		this.cardCode1 = stu.getCardCode1();
		this.cardCode2 = stu.getCardCode2();
		this.cardCode3 = stu.getCardCode3();
		this.cardCode4 = stu.getCardCode4();
	}

	@Override
	protected Type getFromType() {
		return new TypeToken<String>() {
		}.getType();
	}

}
