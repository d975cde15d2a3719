/*
 * Builds a cloud-course POST action that asks for a filtered, paged list of lessons and reads the
 * reply as a list of CloudCourse. The optional filters are held as nullable Integer or String
 * fields that start as null. The constructor fills a filter only when its argument passes a check:
 * greater than 0 for numbers, Util.isNotEmpty for strings. Only pageNum and pageSize are
 * primitives, so they always hold a value.
 */
package com.android.http.sdk.face.cloudCourse;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.cloudcourse.CloudCourse;
import com.android.http.sdk.face.cloudCourse.base.CloudCourseAbstracHttpPost;
import com.android.http.sdk.util.Util;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 课程列表
 */
public class LessonListsAction extends
		CloudCourseAbstracHttpPost<List<CloudCourse>> {

	/**
	 * <=0表示不需要组装
	 */
	@JSONParam
	private Integer firstSortId = null;

	/**
	 * Boxed Integer, like the other numeric filters, so null can mark an unused filter.
	 */
	@JSONParam
	private Integer secondSortId = null;

	@JSONParam
	private Integer thirdSortId = null;

	@JSONParam
	private String name = null;

	@JSONParam
	private String isFree = null;

	@JSONParam
	private String isLive = null;

	@JSONParam
	private String isRecommond = null;

	@JSONParam
	private Integer liveStatus = null;

	@JSONParam
	private Integer sort = null;

	@JSONParam(necessity = true)
	private int pageNum;

	@JSONParam(necessity = true)
	private int pageSize;


	public LessonListsAction(Context context, int firstSortId,
			int secondSortId, int thirdSortId, String name, String isFree,
			String isLive, String isRecommond, int liveStatus, int sort,
			int pageNum, int pageSize,
			ActionListener<List<CloudCourse>> actionListener) {
		super(context, actionListener);
		// Each int filter is boxed into its field only when positive. For example, firstSortId 3
		// stores 3, while 0 or -1 leaves the field null.
		if (firstSortId > 0) {
			this.firstSortId = firstSortId;
		}
		if (secondSortId > 0) {
			this.secondSortId = secondSortId;
		}
		if (thirdSortId > 0) {
			this.thirdSortId = thirdSortId;
		}
		// Empty or rejected strings leave their filter null, in the same way as non-positive
		// numbers.
		if (Util.isNotEmpty(name)) {
			this.name = name;
		}
		if (Util.isNotEmpty(isFree)) {
			this.isFree = isFree;
		}
		if (Util.isNotEmpty(isLive)) {
			this.isLive = isLive;
		}
		if (Util.isNotEmpty(isRecommond)) {
			this.isRecommond = isRecommond;
		}
		// liveStatus and sort use the same rule, so a status or sort value of 0 cannot be stored.
		if (liveStatus > 0) {
			this.liveStatus = liveStatus;
		}
		if (sort > 0) {
			this.sort = sort;
		}
		// The paging values are copied without any condition or range check.
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	@Override
	protected Type getFromType() {
		return new TypeToken<List<CloudCourse>>() {
		}.getType();
	}

}
