/*
 * Renames either a parent or the child, chosen by the "from" extra being "parent" or "student".
 * onParseIntent reads the child from "data" and, when present, the parent from "relation", and
 * findViews prefills the input from whichever applies. On the menu action, changeName checks the
 * input and sends the update through the matching server call. UpdateListener then returns the new
 * name under "realname" with RESULT_OK.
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
import com.android.http.sdk.face.userServer.bean.StuParent;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.common.util.sys.NetworkUtil;
import com.quameza.android.jxt.parent.R;

/**
 * 个人修改名称页面
 */
public class ChangeNameActivity extends ToolbarActivity {
	/**
	 * 修改家长或孩子名称
	 * 
	 * @param activity
	 * @param request
	 */
	public static void start(Activity activity, int request) {
		Intent intent = new Intent(activity, ChangeNameActivity.class);
		activity.startActivityForResult(intent, request);
	}

	/**
	 * Copies the caller's extras onto the launch intent; onParseIntent reads "from", "data" and
	 * "relation" from them.
	 */
	public static void start(Activity activity, int requestCode, Intent extras) {
		Intent intent = new Intent();
		intent.setClass(activity, ChangeNameActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (extras != null) {
			intent.putExtras(extras);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	private EditText nameET;
	/**
	 * Either "parent" or "student"; any other value leaves the input empty and makes changeName
	 * send nothing.
	 */
	private String strFrom;
	/**
	 * Kept as a field so UpdateListener can return the submitted name.
	 */
	private String name;
	private ChildInfo myChild;
	private StuParent stuParent;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_change_name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JxtApplication.getInstance().addActivity(this);
		onParseIntent();
		initTitle();
		findViews();
	}

	void onParseIntent() {
		Intent intent = getIntent();
		strFrom = intent.getStringExtra("from");
		myChild = (ChildInfo) intent.getSerializableExtra("data");
		if (intent.hasExtra("relation")) {
			stuParent = (StuParent) intent.getSerializableExtra("relation");
		}
	}

	void initTitle() {
		setTitle(com.base.fsr.uikit.R.string.empty);
		setToolbarTitle(getString(R.string.personal_change_name));
	}

	void findViews() {
		nameET = (EditText) findViewById(R.id.personal_change_nickname_et);
		if ("parent".equals(strFrom)) {
			nameET.setText(stuParent.getName());
		} else if ("student".equals(strFrom)) {
			nameET.setText(myChild.getName());
		}
	}

	void setListener() {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.action_changename:
			changeName();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.personal_changename, menu);
		return super.onCreateOptionsMenu(menu);
	}

	void changeName() {
		name = nameET.getText().toString().trim();
		// Checks run in order: network, then a non-empty name, then no special symbols; the first
		// failing check stops the update.
		if (NetworkUtil.isNetAvailable(this)) {
			if (Util.isNotEmpty(name)) {
				if (Util.isIncludeSpecificSymbol(name)) {
					Util.showToast(this, "昵称不能加入特殊符号");
				} else {
					if ("parent".equals(strFrom)) {
						// The parent is read again from the "relation" extra rather than taken
						// from the field, and its main flag is set to an empty string before it is
						// sent with the child's student id.
						StuParent stuParent = (StuParent) getIntent()
								.getSerializableExtra("relation");
						stuParent.setName(name);
						stuParent.setIsMain("");
						HttpUserServerSdk.updateChildParent(this,
								myChild.getStudentId(), stuParent,
								new UpdateListener());
					} else if ("student".equals(strFrom)) {
						// The child is likewise read again from the "data" extra before its name
						// is replaced and sent.
						ChildInfo child = (ChildInfo) getIntent()
								.getSerializableExtra("data");
						child.setName(name);
						HttpUserServerSdk.updateMyChild(this, child,
								new UpdateListener());
					}
				}
			} else {
				Util.showToast(this, "请输入昵称");
			}
		}
	}

	private class UpdateListener implements ActionListener<String> {
		@Override
		public void OK(String bean) {
			Util.showToast(ChangeNameActivity.this, "修改姓名成功");
			Intent intent = getIntent();
			intent.putExtra("realname", name);
			ChangeNameActivity.this.setResult(Activity.RESULT_OK, intent);
			ChangeNameActivity.this.finish();
		}

		@Override
		public void ERROR(int errorCode, String message) {
			Util.showToast(ChangeNameActivity.this, "修改姓名失败");
		}

		@Override
		public void HTTPERROR(int httpCode) {
			Util.showToast(ChangeNameActivity.this, "修改姓名失败");
		}
	}
}
