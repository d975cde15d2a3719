/*
 * Phone verification step of a password reset, in one of two modes chosen by the "from" extra.
 * When it is empty the user types a phone number; otherwise the logged-in account's number is used
 * and shown as text. The verify button asks the server to send a code, saves the send time and
 * starts a countdown that keeps the button disabled and relabels it each second. The next button
 * checks the code with the server and, on success, opens NewPasswordActivity with account,
 * registration flag and source, then finishes. The server calls get 0 for the typed-phone mode and
 * 1 for the account mode.
 */
package com.quameza.android.jxt.main.activity;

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
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.preference.Preferences;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.common.util.sys.NetworkUtil;
import com.quameza.android.jxt.parent.R;

public class ForgetPasswordActivity extends ToolbarActivity implements
		View.OnClickListener {
	/**
	 * Registration flag extra; when it is absent the flag stays "n".
	 */
	public final static String IS_REGIST_KEY = "isRegistKey";
	private static final int VALIDATE_SEC = 60;

	private EditText phoneET;
	private TextView payPwdTV;
	private EditText verifyET;
	private TextView verifyBtn;
	private Button nextBtn;

	private Context mContext;
	private String fromActivity = "";

	protected String RETRIEVE_TIME = "retrieve_key";

	private String isRegist = "n";

	public static void start(Context context) {
		start(context, null);
	}

	public static void start(Context context, Intent data) {
		Intent intent = new Intent();
		intent.setClass(context, ForgetPasswordActivity.class);
		// If an instance is already in the task, the activities above it are cleared and that
		// instance gets the intent instead of a new one being created.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (data != null) {
			intent.putExtras(data);
		}
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_forgetpwd_setp1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JxtApplication.getInstance().addActivity(this);
		setToolbarTitle("手机号码验证");
		this.mContext = this;
		// The two extras exclude each other: when the registration key is present, "from" is never
		// read, so fromActivity stays empty and the typed-phone mode is used.
		if (getIntent().hasExtra(IS_REGIST_KEY)) {
			isRegist = getIntent().getStringExtra(IS_REGIST_KEY);
		} else if (getIntent().hasExtra("from")) {
			this.fromActivity = getIntent().getStringExtra("from");
		}
		findViews();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		hideInputMethod();
	}

	void hideInputMethod() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(phoneET.getWindowToken(), 0); // 强制隐藏键盘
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
		if (Util.isEmpty(fromActivity)) {
			phoneET.setVisibility(View.VISIBLE);
			payPwdTV.setVisibility(View.GONE);
		} else {
			phoneET.setVisibility(View.GONE);
			payPwdTV.setVisibility(View.VISIBLE);
			// A non-empty "from" requires a logged-in account, since its number is read here and
			// again in doVerify and nextPayPwd.
			payPwdTV.setText(getString(R.string.paypwd_reset_prop,
					Util.formatPhone(EwxCache.getAccount().getAccount())));
		}
	}

	void doVerify() {
		if (!NetworkUtil.isNetAvailable(this)) {
			Util.showToast(this, R.string.network_is_not_available);
			return;
		}

		final String phone;
		if (Util.isEmpty(fromActivity)) {
			phone = phoneET.getText().toString().trim();
			if (Util.isEmpty(phone)) {
				Util.showToast(this, "请输入手机号");
				return;
			}
		} else {
			phone = EwxCache.getAccount().getAccount();
		}

		// Disabled before the request so repeated taps do not send again; both error paths turn it
		// back on, while on success the countdown keeps it off.
		verifyBtn.setEnabled(false);
		HttpUserServerSdk.forgetPwdReq(this, phone, isRegist,
				Util.isEmpty(fromActivity) ? 0 : 1,
				new ActionListener<Boolean>() {

					@Override
					public void OK(Boolean obj) {
						Util.showToast(ForgetPasswordActivity.this, "验证码已发送，请注意查收");
						// Saved before the countdown starts because validateRegTime measures
						// elapsed time from this stored value.
						Preferences.savePetrieveTime(String
								.valueOf(System.currentTimeMillis()));
						validateRegTime(verifyBtn, RETRIEVE_TIME);
					}

					@Override
					public void ERROR(int code, String message) {
						verifyBtn.setEnabled(true);
						Util.showToast(ForgetPasswordActivity.this, message);

					}

					@Override
					public void HTTPERROR(int statusCode) {
						verifyBtn.setEnabled(true);
					}
				});
	}

	void nextpwd() {
		final String phone = phoneET.getText().toString().trim();
		String verify = verifyET.getText().toString().trim();

		if (Util.isEmpty(phone)) {
			Util.showToast(this, "请输入手机号");
			return;
		} else if (Util.isEmpty(verify)) {
			Util.showToast(this, "请输验证码");
			return;
		}
		HttpUserServerSdk.forgetPwdCheck(this, phone, verify, 0,
				new ActionListener<Boolean>() {

					@Override
					public void OK(Boolean obj) {
						Intent intent = new Intent();
						intent.putExtra("account", phone);
						// The literal equals IS_REGIST_KEY, so the next screen can read it with
						// that constant.
						intent.putExtra("isRegistKey", isRegist);
						intent.putExtra("from", fromActivity);
						NewPasswordActivity.start(ForgetPasswordActivity.this,
								intent);
						finish();
					}

					@Override
					public void ERROR(int code, String message) {
						Util.showToast(ForgetPasswordActivity.this, message);
					}

					@Override
					public void HTTPERROR(int statusCode) {
					}
				});
	}

	void nextPayPwd() {
		final String phone = EwxCache.getAccount().getAccount();
		String verify = verifyET.getText().toString().trim();

		if (Util.isEmpty(verify)) {
			Util.showToast(this, "请输验证码");
			return;
		}
		HttpUserServerSdk.forgetPwdCheck(this, phone, verify, 1,
				new ActionListener<Boolean>() {

					@Override
					public void OK(Boolean obj) {
						Intent intent = new Intent();
						intent.putExtra("account", phone);
						intent.putExtra("isRegistKey", isRegist);
						intent.putExtra("from", fromActivity);
						NewPasswordActivity.start(ForgetPasswordActivity.this,
								intent);
						finish();
					}

					@Override
					public void ERROR(int code, String message) {
						Util.showToast(ForgetPasswordActivity.this, message);
					}

					@Override
					public void HTTPERROR(int statusCode) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_get_verify_btn:
			doVerify();
			break;
		case R.id.forget_step1_next:
			// Same mode test as findViews: typed phone goes through nextpwd with code 0, the
			// account phone through nextPayPwd with code 1.
			if (Util.isEmpty(fromActivity)) {
				nextpwd();
			} else {
				nextPayPwd();
			}
			break;

		}
	}

	/**
	 * 效验注册时间
	 * 
	 * @param key
	 *            不做任何更改，默认值为60秒
	 * @return 是否效验通过
	 */
	public synchronized boolean validateRegTime(TextView et, String key) {
		// Uses the 60 second countdown.
		return validateRegTime(et, key, VALIDATE_SEC);
	}

	/**
	 * Ids for View.setTag(int, Object), which needs app resource ids. They are loaded once, on
	 * first use, from the first three declared fields of the package's R$id class; 0 means not
	 * loaded yet. Being static, they are shared by all instances.
	 */
	static int tagDoing = 0;
	static int tagText = 0;
	static int tagTime = 0;

	/**
	 * 效验注册时间
	 * 
	 * @param key
	 *            不做任何更改
	 * @param validate_second
	 *            倒计时，默认为60秒
	 * @return 是否效验通过
	 */
	public synchronized boolean validateRegTime(TextView tv, String key,
			long validate_second) {
		boolean b = false;
		// Any failure in the reflective lookup is swallowed and leaves the ids as they were.
		if (tagDoing == 0) {
			try {
				Class<?> clazz = Class.forName(tv.getContext().getPackageName()
						+ ".R$id");
				Object obj = clazz.newInstance();
				tagDoing = Integer.parseInt(clazz.getDeclaredFields()[0].get(
						obj).toString());
				tagText = Integer.parseInt(clazz.getDeclaredFields()[1].get(obj)
						.toString());
				tagTime = Integer.parseInt(clazz.getDeclaredFields()[2].get(obj)
						.toString());
			} catch (Exception e) {
			}
		}
		// Stores the current label so doEnable can put it back when the countdown ends.
		tv.setTag(tagText, tv.getText().toString());
		// A missing or unparsable stored time becomes 0, which makes elapsed huge, so no countdown
		// starts.
		long lastTime = toLong(Preferences.getPetrieveTime());
		long currTime = System.currentTimeMillis();
		long elapsed = currTime - lastTime;
		// Non-positive durations fall back to 60 seconds.
		validate_second = validate_second <= 0L ? VALIDATE_SEC
				: validate_second;
		// Starts a countdown only if the last send was within the limit and none is running. With
		// 60 s and a send 15000 ms ago, 15000 < 60000 and the count begins at 15 s elapsed; true
		// is returned only in this case.
		if (elapsed < (validate_second * 1000L) && tv.getTag(tagDoing) == null) {
			doEnable(elapsed, tv, validate_second);
			b = true;
		}
		return b;
	}

	public static long toLong(Object o) {
		return toLong(o, 0L);
	}

	/**
	 * A null or non-numeric value gives defaultValue, since the resulting exception is caught.
	 */
	public static long toLong(Object o, long defaultValue) {
		long s = 0;
		try {
			s = Long.parseLong(o.toString());
		} catch (Exception e) {
			s = defaultValue;
		}
		return s;
	}

	/**
	 * Steps the countdown once per second: each posted run reads elapsed from the view, shows the
	 * seconds left, adds 1000 ms and calls back in, until elapsed reaches the limit.
	 */
	private synchronized void doEnable(long elapsed, final TextView tv,
			final long validate_second) {
		tv.setEnabled(false);
		// Kept on the view so the posted runnable reads the current value.
		tv.setTag(tagTime, Long.valueOf(elapsed));
		if (elapsed < (validate_second * 1000L)) {
			final Runnable action = new Runnable() {
				@Override
				public void run() {
					Long o = (Long) tv.getTag(tagTime);
					long elapsed = o.longValue();
					// Seconds left use integer division: 60 s with 15500 ms elapsed shows 60 - 15
					// = 45, "重新获取(45s)".
					tv.setText(Html.fromHtml("<FONT COLOR='#ffffff'>重新获取("
							+ (validate_second - (elapsed / 1000)) + "s)</FONT>"));
					elapsed += 1000;
					doEnable(elapsed, tv, validate_second);
				}
			};
			// A non-null tag marks a running countdown, which makes validateRegTime refuse to
			// start another.
			tv.setTag(tagDoing, action);
			// The first relabel comes one second later, so the old text stays up for that second.
			tv.postDelayed(action, 1000);
			tv.setBackgroundColor(mContext.getResources().getColor(
					R.color.color_grey_999999));
		} else {
			// Limit reached: restore the saved label, re-enable, clear the running mark and switch
			// to the active color.
			tv.setText(tv.getTag(tagText).toString());
			tv.setEnabled(true);
			tv.setTag(tagDoing, null);
			tv.setBackgroundColor(mContext.getResources().getColor(
					R.color.text_color_2da8e1));
		}
	}
}
