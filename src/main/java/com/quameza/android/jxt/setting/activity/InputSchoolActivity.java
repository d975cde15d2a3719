package com.quameza.android.jxt.setting.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * 输入学校: hands the typed text back under "schoolName", with the "type" it was opened with (1: a
 * school name).
 */
public class InputSchoolActivity extends InputTextActivity {

	public static void start(Activity activity, int requestCode, Intent extras) {
		Intent intent = new Intent();
		intent.setClass(activity, InputSchoolActivity.class);
		if (extras != null) {
			intent.putExtras(extras);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected String getTitleText() {
		return "学校";
	}

	@Override
	protected String getEmptyMessage() {
		return "请输入学校名称";
	}

	@Override
	protected String getResultKey() {
		return "schoolName";
	}
}
