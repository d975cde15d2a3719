/*
 * Builds a cloud-course POST action that asks for a category list, optionally under a parent
 * category, and reads the reply as a list of SortBean.
 */
package com.android.http.sdk.face.cloudCourse;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.cloudcourse.SortBean;
import com.android.http.sdk.face.cloudCourse.base.CloudCourseAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 返回分类列表
 */
public class SortListsAction extends
		CloudCourseAbstracHttpPost<List<SortBean>> {

	/**
	 * This starts as an empty string rather than null, so the field is never null.
	 */
	@JSONParam
	private String parentId = "";

	public SortListsAction(Context context, int parentId,
			ActionListener<List<SortBean>> actionListener) {
		super(context, actionListener);
		// A positive int is turned into its decimal text, so 12 becomes "12". A value of 0 or
		// below keeps the empty default.
		if (parentId > 0) {
			this.parentId = String.valueOf(parentId);
		}
	}

	@Override
	protected Type getFromType() {
		return new TypeToken<List<SortBean>>() {
		}.getType();
	}

}
