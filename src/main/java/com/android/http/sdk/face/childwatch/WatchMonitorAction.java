/*
 * Builds a child-watch POST action from a watch id and a phone number and reads the reply as a
 * String. Both values are copied unchecked.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 监听手表
 */
public class WatchMonitorAction extends ChildWatchAbstracHttpPost<String> {

	@JSONParam(necessity = true)
	private String watchId;
	/**
	 * The phone number is held as a primitive long, so it cannot be null and must fit in a signed
	 * 64-bit value.
	 */
	@JSONParam(necessity = true)
	private long phone;
	

	public WatchMonitorAction(Context context, String watchId, long phone,ActionListener<String> actionListener) {
		super(context, actionListener);
		this.watchId = watchId;
		this.phone = phone;
	}

	@Override
	protected Type getFromType() {
		return new TypeToken<String>() {
		}.getType();
	}
}
