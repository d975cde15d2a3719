/*
 * Builds a child-watch POST action that sends a watch id, a start time, an end time and a date
 * flag, all strings marked necessity = true, and reads the reply as a String. The constructor
 * copies each argument as given, without checks, so a null argument is stored as null.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 添加校园卫士接口
 */
public class SetSchoolGuardAction extends ChildWatchAbstracHttpPost<String> {

	@JSONParam(necessity = true)
	private String watchId;
	@JSONParam(necessity = true)
	private String startTime;
	@JSONParam(necessity = true)
	private String endTime;
	@JSONParam(necessity = true)
	private String dateFlag;
	

	public SetSchoolGuardAction(Context context, String watchId,
			String startTime, String endTime, String dateFlag,
			ActionListener<String> actionListener) {
		super(context, actionListener);
		this.watchId = watchId; 
		this.startTime = startTime;
		this.endTime = endTime;
		this.dateFlag = dateFlag;
	}

	@Override
	protected Type getFromType() {
		return new TypeToken<String>() {
		}.getType();
	}

}
