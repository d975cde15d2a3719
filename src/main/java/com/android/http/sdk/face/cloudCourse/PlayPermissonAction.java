/*
 * Builds a cloud-course POST action that asks for play information on one content item of a lesson
 * and reads the reply into a PlayInfo object.
 */
package com.android.http.sdk.face.cloudCourse;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.cloudcourse.PlayInfo;
import com.android.http.sdk.face.cloudCourse.base.CloudCourseAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 播放权限
 */
public class PlayPermissonAction extends
		CloudCourseAbstracHttpPost<PlayInfo> {

	@JSONParam(necessity = true)
	private long lessonId;
	/**
	 * Both ids are primitive longs copied unchecked, so neither can be null and 0 is stored like
	 * any other value.
	 */
	@JSONParam(necessity = true)
	private long contentId;
	
	
	public PlayPermissonAction(Context context, long lessonId,
			long contentId, ActionListener<PlayInfo> actionListener) {
		super(context, actionListener);
		this.lessonId = lessonId;
		this.contentId = contentId;
	}

	@Override
	protected Type getFromType() {
		return new TypeToken<PlayInfo>() {
		}.getType();
	}

}
