/*
 * Builds a child-watch POST action that carries the previous watch id, the new watch id and a
 * student id, all strings marked necessity = true, and reads the reply as a String. The two watch
 * ids sit in separate fields of the same type, so swapping the first two constructor arguments
 * stores them reversed without any error.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 更新绑定手表号
 */
public class UpdateStudentWatchIdAction extends ChildWatchAbstracHttpPost<String> {

	@JSONParam(necessity = true)
	private String oldWatchId;
	@JSONParam(necessity = true)
	private String watchId;
	@JSONParam(necessity = true)
	private String studentId;

	public UpdateStudentWatchIdAction(Context context, String oldWatchId,
			String watchId, String studentId,
			ActionListener<String> actionListener) {
		super(context, actionListener);
		this.oldWatchId = oldWatchId;
		this.watchId = watchId;
		this.studentId = studentId;
	}

	@Override
	protected Type getFromType() {
		return new TypeToken<String>() {
		}.getType();
	}

}
