/*
 * Builds a cloud-course POST action that asks for one page of recommended lessons, optionally
 * filtered by a type, and reads the reply as a list of CloudCourse.
 */
package com.android.http.sdk.face.cloudCourse;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.PageActionListener;
import com.android.http.sdk.bean.cloudcourse.CloudCourse;
import com.android.http.sdk.face.cloudCourse.base.CloudCourseAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 推荐课程
 */
public class RecommondLessonsAction extends
		CloudCourseAbstracHttpPost<List<CloudCourse>> {

	/** >0有效 否则无效 **/
	@JSONParam
	private Integer type = null;

	/**
	 * The paging fields are primitives and always hold a value, unlike the nullable type filter.
	 */
	@JSONParam(necessity = true)
	private int pageNum;

	@JSONParam(necessity = true)
	private int pageSize;

	public RecommondLessonsAction(Context context, int type, int pageNum,
			int pageSize, PageActionListener<List<CloudCourse>> actionListener) {
		super(context, actionListener);
		// For example, type 2 is boxed and stored as 2, while 0 or -1 leaves the field null.
		if (type > 0) {
			this.type = type;
		}
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	@Override
	protected Type getFromType() {
		return new TypeToken<List<CloudCourse>>() {
		}.getType();
	}
}
