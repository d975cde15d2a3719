/*
 * Builds a child-watch POST action that changes a watch's settings and reads the reply as a
 * String. It takes a required watch id plus an optional nickname, head image, SIM number, upload
 * interval, low-power mark, SOS mark and call-firewall value. Each optional string is stored only
 * when Util.isNotEmpty accepts it and otherwise stays null.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.android.http.sdk.util.Util;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 设置手表信息
 */
public class SetWatchConfAction extends ChildWatchAbstracHttpPost<String> {

	@JSONParam(necessity = true)
	private String watchId;
	@JSONParam
	private String nickName;
	@JSONParam
	private String headImg;
	@JSONParam
	private String simPhone;
	/**
	 * This is a primitive long, so an interval that was never set is 0 rather than null.
	 */
	@JSONParam
	private long uploadInterval;
	@JSONParam
	private String lowPowerMark;
	@JSONParam
	private String sosMark;
	@JSONParam
	private String callFireWall;

	public SetWatchConfAction(Context context, String watchId,
			String nickName, String headImg, String simPhone,
			long uploadInterval, String lowPowerMark, String sosMark,
			String callFireWall, ActionListener<String> actionListener) {
		super(context, actionListener);

		this.watchId = watchId;
		if (Util.isNotEmpty(nickName)) {
			this.nickName = nickName;
		}
		if (Util.isNotEmpty(headImg)) {
			this.headImg = headImg;
		}
		if (Util.isNotEmpty(simPhone)) {
			this.simPhone = simPhone;
		}
		// Only positive intervals are kept. For example, 0 or -5 leaves the field at 0, the same
		// value it has when no interval is given, while 30 stores 30.
		if (uploadInterval>0) {
			this.uploadInterval = uploadInterval;
		}
		if (Util.isNotEmpty(lowPowerMark)) {
			this.lowPowerMark = lowPowerMark;
		}
		if (Util.isNotEmpty(sosMark)) {
			this.sosMark = sosMark;
		}
		if (Util.isNotEmpty(callFireWall)) {
			this.callFireWall = callFireWall;
		}
	}

	@Override
	protected Type getFromType() {
		return new TypeToken<String>() {
		}.getType();
	}

}
