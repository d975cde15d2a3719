/*
 * Builds a cloud-course POST action that reports on-demand viewing progress: a lesson id, the last
 * content id and a last-time value. It reads the reply as a String.
 */
package com.android.http.sdk.face.cloudCourse;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.cloudCourse.base.CloudCourseAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 点播课信息上传
 */
public class OndemandUploadAction extends CloudCourseAbstracHttpPost<String> {


	/**
	 * lessonId is an int here, while the other cloud-course actions hold lessonId as a long.
	 */
	@JSONParam(necessity = true)
	private int lessonId;
	@JSONParam(necessity = true)
	private int lastContentId;
	/**
	 * This is a primitive long with no check in the constructor, so any value, including 0, is
	 * stored.
	 */
	@JSONParam(necessity = true)
	private long lastTime;
	
	public OndemandUploadAction(Context context, int lessonId,
			int lastContentId, long lastTime,ActionListener<String> actionListener) {
		super(context, actionListener);
		this.lessonId = lessonId;
		this.lastContentId = lastContentId;
		this.lastTime = lastTime;
	}

	@Override
	protected Type getFromType() {
		return new TypeToken<String>(){}.getType();
	}
}
