package com.quameza.android.jxt.setting.activity;

/**
 * 输入考勤卡号: hands the typed card number back to the caller under "cardCode".
 */
public class InputCardCodeActivity extends InputTextActivity {

	@Override
	protected String getTitleText() {
		return "考勤卡号";
	}

	@Override
	protected String getEmptyMessage() {
		return "请输入考勤卡号";
	}

	@Override
	protected String getResultKey() {
		return "cardCode";
	}
}
