/*
 * Builds a cloud-course POST action that asks for a single lesson by its long id and reads the
 * reply into a CloudCourseDetail object instead of a String.
 */
package com.android.http.sdk.face.cloudCourse;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.cloudcourse.CloudCourseDetail;
import com.android.http.sdk.face.cloudCourse.base.CloudCourseAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 课程详情
 */
public class LessonDetailAction extends
		CloudCourseAbstracHttpPost<CloudCourseDetail> {

	@JSONParam(necessity = true)
	private long lessonId;

	public LessonDetailAction(Context context, long lessonId,
			ActionListener<CloudCourseDetail> actionListener) {
		super(context, actionListener);
		this.lessonId = lessonId;
	}

	@Override
	protected Type getFromType() {
		// The TypeToken tells the response parsing to produce a CloudCourseDetail.
		return new TypeToken<CloudCourseDetail>() {
		}.getType();
	}
}
