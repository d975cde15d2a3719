/*
 * Collects free-text feedback and submits it as a suggestion. The toolbar submit action runs
 * clickCommit, which checks the network and the text before calling feedBack. The screen finishes
 * only when the server accepts the feedback.
 */
package com.quameza.android.jxt.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.android.http.sdk.HttpCommonServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.common.util.sys.NetworkUtil;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.setting.util.FeedbackEnum;

/**
 * 设置，意见反馈页面
 */
public class FeedbackActivity extends ToolbarActivity {

	public static void start(Context context) {
		start(context, null);
	}

	/**
	 * Starts with startActivity, not for a result, so callers get nothing back; extras are copied
	 * when given.
	 */
	public static void start(Context context, Intent extras) {
		Intent intent = new Intent();
		intent.setClass(context, FeedbackActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
	}

	private EditText feedbackET;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_feedback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JxtApplication.getInstance().addActivity(this);
		initTitle();
		findViews();
	}

	void initTitle() {
		setTitle(com.base.fsr.uikit.R.string.empty);
		setToolbarTitle(getString(R.string.feedback));
	}

	void findViews() {
		feedbackET = (EditText) findViewById(R.id.feed_back_et);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Submit is reported as handled and never reaches the superclass; all other items go to
		// the superclass.
		boolean isOk = false;
		switch (item.getItemId()) {
		case R.id.action_submit:
			clickCommit();
			isOk = true;
			break;
		default:
			isOk = super.onOptionsItemSelected(item);
			break;
		}
		return isOk;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.feedback_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	void clickCommit() {
		String strFeed = feedbackET.getText().toString().trim();
		// Without a network nothing happens here. The checks then run in order: empty text,
		// characters that Util.isValid rejects, and length over 1000. Length counts chars after
		// trimming, so 1000 passes and 1001 is refused.
		if (NetworkUtil.isNetAvailable(this)) {
			if (Util.isEmpty(strFeed)) {
				Util.showToast(this, "请输入宝贵意见");
			} else if (!Util.isValid(strFeed)) {
				Util.showToast(this, "包含非法字符");
			} else if (strFeed.length() > 1000) {
				Util.showToast(this, "意见超过1000字");
			} else {
				HttpCommonServerSdk.feedBack(this,
						FeedbackEnum.SUGGEST.getValue(), strFeed, null,
						new ActionListener<Boolean>() {
							@Override
							public void OK(Boolean bean) {
								finish();
							}

							@Override
							public void ERROR(int errorCode, String message) {
								// Server errors show the server's message and keep the screen open
								// with the text in place.
								Util.showToast(FeedbackActivity.this, message);
							}

							@Override
							public void HTTPERROR(int httpCode) {
								Util.showToast(FeedbackActivity.this, "提交失败，请稍后重试");
							}
						});
			}
		}
	}
}
