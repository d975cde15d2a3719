/*
 * Builds a cloud-course POST action that sends a comment made of a lesson id, a score and text
 * content, and reads the reply as a String. The score is held as a String rather than a number,
 * and all three values are copied unchecked.
 */
package com.android.http.sdk.face.cloudCourse;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.cloudCourse.base.CloudCourseAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 评论
 */
public class CommentAction extends CloudCourseAbstracHttpPost<String> {


	@JSONParam(necessity = true)
	private long lessonId;
	@JSONParam(necessity = true)
	private String score;
	@JSONParam(necessity = true)
	private String content;

	public CommentAction(Context context, long lessonId, String score,
			String content,ActionListener<String> actionListener) {
		super(context, actionListener);
		this.lessonId = lessonId;
		this.score = score;
		this.content = content;
	}

	@Override
	protected Type getFromType() {
		return new TypeToken<String>(){}.getType();
	}
}
