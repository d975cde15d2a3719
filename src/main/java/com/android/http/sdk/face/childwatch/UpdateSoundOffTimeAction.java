/*
 * Builds a child-watch POST action that carries a long id with a watch id, start time, end time
 * and an int date flag, and reads the reply as a String. Apart from the leading id, it matches the
 * sound-off setter, and the constructor copies every argument unchecked.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 修改静音时间接口
 */
public class UpdateSoundOffTimeAction extends ChildWatchAbstracHttpPost<String> {

	@JSONParam(necessity = true)
	private long id;
	@JSONParam(necessity = true)
	private String watchId;
	@JSONParam(necessity = true)
	private String startTime;
	@JSONParam(necessity = true)
	private String endTime;
	/**
	 * Like id, this primitive cannot be null, so 0 is stored as 0.
	 */
	@JSONParam(necessity = true)
	private int dateFlag;
	

	public UpdateSoundOffTimeAction(Context context, long id, String watchId,
			String startTime, String endTime, int dateFlag,
			ActionListener<String> actionListener) {
		super(context, actionListener);
		this.id = id;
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
