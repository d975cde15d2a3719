/*
 * Lets the user bind another parent to the child passed in the "data" extra: the user types a
 * phone number, requests an SMS code, then submits the phone and code to the server. doVerify
 * disables the code button while its request runs. On success it stores the send time in
 * Preferences, and validateRegTime starts a once-per-second countdown that doEnable drives by
 * reposting itself on the button. The countdown state lives in view tags keyed by the static
 * tagDoing, tagText and tagTime ids, so findViews must run before any click and mContext must be
 * set before doEnable. With no child passed, the parent is bound to the current child.
 */
package com.quameza.android.jxt.setting.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.http.sdk.HttpUserServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.preference.Preferences;
import com.quameza.android.jxt.common.ui.dialog.DialogMaker;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

import shared.local.data.SharedStatic;

/**
 * 绑定新家长验证
 */
public class AddParentActivity extends ToolbarActivity implements
		View.OnClickListener {

	/**
	 * Set in onCreate; doEnable reads colours through it, so the countdown depends on onCreate
	 * having run.
	 */
	private Context mContext;

	private EditText phoneET;
	private TextView payPwdTV;
	private EditText verifyET;
	private TextView verifyBtn;
	private Button nextBtn;

	private final static int VALIDATE_SEC = 60; // N秒内，不重复获取

	/**
	 * Child from the "data" extra; addParent sends its student id to the server.
	 */
	private ChildInfo child;

	public static void start(Activity activity, int requestCode) {
		start(activity, requestCode, null);
	}

	/**
	 * Copies any extras onto the launch intent and starts for a result, so the caller receives
	 * RESULT_OK with the bound phone under "account".
	 */
	public static void start(Activity activity, int requestCode, Intent extras) {
		Intent intent = new Intent();
		intent.setClass(activity, AddParentActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (extras != null) {
			intent.putExtras(extras);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_forgetpwd_setp1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JxtApplication.getInstance().addActivity(this);
		setToolbarTitle("绑定新家长验证");
		child = (ChildInfo) getIntent().getSerializableExtra("data");
		mContext = this;
		findViews();
	}

	@Override
	public void onBackPressed() {
		// The keyboard is hidden after the default back handling; phoneET supplies only the window
		// token.
		super.onBackPressed();
		hideInputMethod();
	}

	void hideInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(phoneET.getWindowToken(), 0);
		phoneET.clearFocus();
	}

	void findViews() {
		phoneET = (EditText) findViewById(R.id.forget_input_phone);
		payPwdTV = (TextView) findViewById(R.id.reset_paypwd_phone);
		verifyET = (EditText) findViewById(R.id.forget_input_verify);
		verifyBtn = (TextView) findViewById(R.id.forget_get_verify_btn);
		nextBtn = (Button) findViewById(R.id.forget_step1_next);

		verifyBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);

		// The shared layout holds both a phone input and a fixed phone label; here the editable
		// input is shown and the label hidden.
		phoneET.setVisibility(View.VISIBLE);
		payPwdTV.setVisibility(View.GONE);
	}

	void doVerify() {
		String phone = phoneET.getText().toString().trim();
		if (Util.isEmpty(phone)) {
			Util.showToast(this, "请输入手机号");
		} else {
			// Disabled before the request so repeated taps send no second code; the error paths
			// re-enable it, while on success the countdown keeps it disabled.
			verifyBtn.setEnabled(false);
			HttpUserServerSdk.forgetPwdReq(this, phone, "n", 2,
					new ActionListener<Boolean>() {
						@Override
						public void OK(Boolean bean) {
							Util.showToast(AddParentActivity.this,
									"验证码已发送，请注意查收");
							// 申请验证码成功后保存时间，控制N秒内不能重复发起申请
							Preferences.savePetrieveTime(String.valueOf(System
									.currentTimeMillis()));
							// The saved time is about now, so the elapsed time is near 0 and a
							// full 60 second countdown starts.
							validateRegTime(verifyBtn, RETRIEVE_TIME);
						}

						@Override
						public void ERROR(int errorCode, String message) {
							verifyBtn.setEnabled(true);
							Util.showToast(AddParentActivity.this, message);
						}

						@Override
						public void HTTPERROR(int httpCode) {
							verifyBtn.setEnabled(true);
						}
					});
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.forget_get_verify_btn:
			doVerify();
			break;
		case R.id.forget_step1_next:
			addParent();
			break;
		}
	}

	void addParent() {
		final String phone = phoneET.getText().toString().trim();
		String verify = verifyET.getText().toString().trim();
		if (Util.isEmpty(phone)) {
			Util.showToast(this, "请输入手机号");
		} else if (Util.isEmpty(verify)) {
			Util.showToast(this, "请输验证码");
		} else {
			// Every callback below dismisses this dialog, so it closes on success, server error
			// and network error alike.
			DialogMaker.showProgressDialog(this, getString(com.base.fsr.uikit.R.string.empty));
			HttpUserServerSdk.addChildParent(this, child == null ? SharedStatic.getChildId() : child.getStudentId(), phone,
					verify, new ActionListener<String>() {
						@Override
						public void OK(String bean) {
							DialogMaker.dismissProgressDialog();
							// The phone is added to the launching intent, which is handed back to
							// the caller just before finishing.
							setResult(Activity.RESULT_OK, getIntent().putExtra("account", phone));
							finish();
						}

						@Override
						public void ERROR(int errorCode, String message) {
							DialogMaker.dismissProgressDialog();
							Util.showToast(AddParentActivity.this, message);
						}

						@Override
						public void HTTPERROR(int httpCode) {
							DialogMaker.dismissProgressDialog();
							Util.showToast(AddParentActivity.this, "网络出错");
						}

					});
		}
	}

	protected String RETRIEVE_TIME = "retrieve_key";

	public synchronized boolean validateRegTime(TextView et, String key) {
		return validateRegTime(et, key, VALIDATE_SEC);
	}

	/**
	 * 验证获取的key时间差，若小于VALIDATE_SEC，则不能重复获取
	 * 
	 * @param key
	 * @return true 在VALIDATE_SEC秒内已获取过 false 可以获取
	 */
	public synchronized boolean validateRegTime(TextView tv, String key,
			long validate_second) {
		// Tag keys are static and resolved once: the values of the first three declared fields of
		// the app's R$id class become tagDoing, tagText and tagTime. If the lookup throws, the
		// exception is swallowed and tagDoing stays 0, so the lookup is tried again on the next
		// call.
		if (tagDoing == 0) {
			try {
				Class<?> clazz = Class.forName(tv.getContext().getPackageName()
						+ ".R$id");
				Object obj = clazz.newInstance();
				tagDoing = Integer
						.parseInt(clazz.getDeclaredFields()[0].get(obj)
								.toString());
				tagText = Integer.parseInt(clazz.getDeclaredFields()[1]
						.get(obj).toString());
				tagTime = Integer.parseInt(clazz.getDeclaredFields()[2]
						.get(obj).toString());
			} catch (Exception e) {
			}
		}

		// Stores the button's current label so doEnable can put it back when the countdown ends.
		tv.setTag(tagText, tv.getText().toString());

		// An absent or unparsable saved time becomes 0, which makes the elapsed time huge, so no
		// countdown starts.
		long regTime = toLong(Preferences.getPetrieveTime());
		long currentTime = System.currentTimeMillis();
		long l = (currentTime - regTime);
		if (validate_second <= 0) {
			validate_second = 60;
		}
		boolean result = false;
		// A countdown starts only within the window and when none is running, since tagDoing holds
		// the pending Runnable while one is active. Example: a code saved 20 s ago gives l = 20000
		// < 60000, so the button stays disabled for the remaining 40 seconds and the method
		// returns true.
		if ((l < 1000 * validate_second) && tv.getTag(tagDoing) == null) {
			result = true;
			doEnable(l, tv, validate_second);
		}
		return result;
	}

	public static long toLong(Object obj) {
		return toLong(obj, 0);
	}

	/**
	 * Any failure to parse, including a null obj, yields defaultValue.
	 */
	public static long toLong(Object obj, long defaultValue) {
		long l = defaultValue;
		try {
			l = Long.parseLong(obj.toString());
		} catch (Exception e) {
		}

		return l;
	}

	static int tagDoing = 0;
	static int tagText = 0;
	static int tagTime = 0;

	/**
	 * Each call handles one tick: it stores the elapsed milliseconds under tagTime, then either
	 * schedules the next tick or ends the countdown.
	 */
	private synchronized void doEnable(long l, final TextView tv,
			final long validate_second) {
		tv.setEnabled(false);
		tv.setTag(tagTime, l);
		if (l < validate_second * 1000) {
			Runnable action = new Runnable() {

				@Override
				public void run() {
					// The label shows the seconds left, computed from the elapsed value before it
					// grows. Trace with 60 s: l = 0 shows 60s, and l = 59000 shows 1s. Then l
					// becomes 60000, and the next call takes the else branch.
					long l = (Long) tv.getTag(tagTime);
					tv.setText(Html.fromHtml("<FONT COLOR='#ffffff'>" + "重新获取"
							+ "(" + (validate_second - l / 1000) + "s)"
							+ "</FONT>"));
					l += 1000;
					doEnable(l, tv, validate_second);
				}
			};

			// The pending Runnable marks the countdown as running; validateRegTime checks this
			// mark so it never starts a second countdown.
			tv.setTag(tagDoing, action);

			tv.postDelayed(action, 1000);
			
			tv.setBackgroundColor(mContext.getResources().getColor(
					R.color.color_grey_999999));
		} else {
			// Restores the label saved in validateRegTime, re-enables the button and clears the
			// running mark.
			tv.setText(tv.getTag(tagText).toString());
			tv.setEnabled(true);
			tv.setTag(tagDoing, null);
			
			tv.setBackgroundColor(mContext.getResources().getColor(
					R.color.text_color_2da8e1));
		}
	}
}
