/*
 * Builds a cloud-course POST action that asks for one page of a lesson's content items and reads
 * the reply as a list of CourseContent. The lesson id and both paging values are copied unchecked.
 */
package com.android.http.sdk.face.cloudCourse;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.PageActionListener;
import com.android.http.sdk.bean.cloudcourse.CourseContent;
import com.android.http.sdk.face.cloudCourse.base.CloudCourseAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 课程内容列表
 */
public class LessonContentsAction extends
		CloudCourseAbstracHttpPost<List<CourseContent>> {


	@JSONParam(necessity = true)
	private long lessonId;

	/**
	 * No range check is made on the paging values, so 0 or negative numbers are kept as given.
	 */
	@JSONParam(necessity = true)
	private int pageNum;

	@JSONParam(necessity = true)
	private int pageSize;

	public LessonContentsAction(Context context, long lessonId, int pageNum,
			int pageSize, PageActionListener<List<CourseContent>> actionListener) {
		super(context, actionListener);
		this.lessonId = lessonId;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	@Override
	protected Type getFromType() {
		// The anonymous TypeToken subclass keeps the CourseContent element type at runtime.
		return new TypeToken<List<CourseContent>>() {
		}.getType();
	}
}
