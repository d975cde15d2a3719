/*
 * Builds a cloud-course POST action that asks for one page of the user's lessons from only a page
 * number and page size, and reads the reply as a list of CloudCourse.
 */
package com.android.http.sdk.face.cloudCourse;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.cloudcourse.CloudCourse;
import com.android.http.sdk.face.cloudCourse.base.CloudCourseAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 我的课程
 */
public class MyLessonsAction extends
		CloudCourseAbstracHttpPost<List<CloudCourse>> {

	@JSONParam(necessity = true)
	private int pageNum;

	@JSONParam(necessity = true)
	private int pageSize;

	public MyLessonsAction(Context context, int pageNum, int pageSize,
			ActionListener<List<CloudCourse>> actionListener) {
		super(context, actionListener);
		// Neither value is checked, so 0 or negative page values are stored as given.
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	@Override
	protected Type getFromType() {
		// The anonymous TypeToken subclass keeps the CloudCourse element type at runtime.
		return new TypeToken<List<CloudCourse>>() {
		}.getType();
	}

}
