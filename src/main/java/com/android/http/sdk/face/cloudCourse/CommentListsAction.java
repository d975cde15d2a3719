/*
 * Builds a cloud-course POST action that asks for one page of comments on a lesson and reads the
 * reply as a list of JudgementInfo. The caller passes a PageActionListener for that list type.
 */
package com.android.http.sdk.face.cloudCourse;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.PageActionListener;
import com.android.http.sdk.bean.cloudcourse.JudgementInfo;
import com.android.http.sdk.face.cloudCourse.base.CloudCourseAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 课程评论列表
 */
public class CommentListsAction extends
		CloudCourseAbstracHttpPost<List<JudgementInfo>> {

	@JSONParam(necessity = true)
	private long lessonId;

	/**
	 * pageNum and pageSize are stored exactly as passed; nothing here checks their range, so 0 or
	 * negative values are kept.
	 */
	@JSONParam(necessity = true)
	private int pageNum;

	@JSONParam(necessity = true)
	private int pageSize;

	public CommentListsAction(Context context, long lessonId, int pageNum,
			int pageSize, PageActionListener<List<JudgementInfo>> actionListener) {
		super(context, actionListener);
		this.lessonId = lessonId;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	@Override
	protected Type getFromType() {
		// Without the anonymous TypeToken subclass, erasure would drop the JudgementInfo element
		// type from the List.
		return new TypeToken<List<JudgementInfo>>() {
		}.getType();
	}
}
