/*
 * Shows and edits the four attendance card numbers of the child passed in the "data" extra.
 * onCreate reads the child, binds the four inputs and fills each one with the child's stored
 * number when that number is not empty. Picking the menu action writes all four trimmed inputs
 * back onto the same child object and sends it with updateMyChild. UpdateListener closes the
 * progress dialog and, on success, returns the child as "data" with RESULT_OK and finishes.
 */
package com.quameza.android.jxt.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.android.http.sdk.HttpUserServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.ui.dialog.DialogMaker;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.common.util.sys.NetworkUtil;
import com.quameza.android.jxt.parent.R;

/**
 * 考勤卡卡号
 */
public class AttendCodeActivity extends ToolbarActivity {

	/**
	 * 启动InputCardCodeActivity
	 * 
	 * @param activity
	 * @param request
	 */
	public static void start(Activity activity, int request) {
		// Starts InputCardCodeActivity for a result with no extras; the overload below starts this
		// screen.
		Intent intent = new Intent(activity, InputCardCodeActivity.class);
		activity.startActivityForResult(intent, request);
	}

	/**
	 * Extras are copied onto the launch intent; onParseIntent reads the child from their "data"
	 * entry.
	 */
	public static void start(Activity activity, int requestCode, Intent extras) {
		Intent intent = new Intent();
		intent.setClass(activity, AttendCodeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (extras != null) {
			intent.putExtras(extras);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	private ChildInfo child;
	private EditText etCode1, etCode2, etCode3, etCode4;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_attend_code;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JxtApplication.getInstance().addActivity(this);
		onParseIntent();
		initView();
		updateView();
	}

	void onParseIntent() {
		child = (ChildInfo) getIntent().getSerializableExtra("data");
	}

	void initView() {
		etCode1 = (EditText) findViewById(R.id.stu_attend_cardnum1_et);
		etCode2 = (EditText) findViewById(R.id.stu_attend_cardnum2_et);
		etCode3 = (EditText) findViewById(R.id.stu_attend_cardnum3_et);
		etCode4 = (EditText) findViewById(R.id.stu_attend_cardnum4_et);

	}

	void updateView() {
		// Without a child the inputs keep their layout content, and an empty stored number also
		// leaves its input unchanged.
		if (child != null) {
			if (Util.isNotEmpty(child.getCardCode1()))
				etCode1.setText(child.getCardCode1());
			if (Util.isNotEmpty(child.getCardCode2()))
				etCode2.setText(child.getCardCode2());
			if (Util.isNotEmpty(child.getCardCode3()))
				etCode3.setText(child.getCardCode3());
			if (Util.isNotEmpty(child.getCardCode4()))
				etCode4.setText(child.getCardCode4());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_changename:
			changeCardCode();
			break;
		}
		// The handled item id comes from the same menu resource the rename screen inflates, and
		// the superclass still sees every item after the update is sent.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.personal_changename, menu);
		return super.onCreateOptionsMenu(menu);
	}

	void changeCardCode() {
		String code1 = etCode1.getText().toString().trim();
		String code2 = etCode2.getText().toString().trim();
		String code3 = etCode3.getText().toString().trim();
		String code4 = etCode4.getText().toString().trim();

		// The child is changed and sent only when the network is available; otherwise nothing is
		// sent and the screen stays open. Empty inputs are sent as empty strings, which clears
		// that number.
		if (NetworkUtil.isNetAvailable(this)) {
			child.setCardCode1(code1);
			child.setCardCode2(code2);
			child.setCardCode3(code3);
			child.setCardCode4(code4);

			DialogMaker.showProgressDialog(this, getString(com.base.fsr.uikit.R.string.empty));
			HttpUserServerSdk.updateMyChild(this, child, new UpdateListener());
		}
	}

	/**
	 * The child was changed before the request, so after an error the in-memory values keep the
	 * edits while the screen stays open for another try.
	 */
	private class UpdateListener implements ActionListener<String> {
		@Override
		public void OK(String bean) {
			DialogMaker.dismissProgressDialog();
			Util.showToast(AttendCodeActivity.this, "修改考勤卡号成功");
			setResult(RESULT_OK, new Intent().putExtra("data", child));
			AttendCodeActivity.this.finish();
		}

		@Override
		public void ERROR(int errorCode, String message) {
			DialogMaker.dismissProgressDialog();
			Util.showToast(AttendCodeActivity.this, message);
		}

		@Override
		public void HTTPERROR(int httpCode) {
			DialogMaker.dismissProgressDialog();
			Util.showToast(AttendCodeActivity.this, "修改考勤卡号失败");
		}
	}
}
