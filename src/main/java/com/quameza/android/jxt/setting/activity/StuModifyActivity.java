/*
 * Shows one child's profile, read from the Serializable "data" extra, and lets the user change
 * parts of it. The fields shown are name, sex, school, grade and class, attendance card code and a
 * second student id. Name, school, class and attendance edits go to other activities started for a
 * result with request codes 13, 19, 20 and 21, and onActivityResult copies what they return into
 * the labels. Sex is changed in place: SexDialog calls back onSelect, which updates the child and
 * sends it to the server. The activity's own launch intent is reused to pass the child to the
 * editing screens.
 */
package com.quameza.android.jxt.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.http.sdk.HttpUserServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.setting.dialog.SexDialog;
import com.quameza.android.jxt.setting.dialog.SexListener;
import com.quameza.android.jxt.setting.util.SexEnum;

public class StuModifyActivity extends ToolbarActivity implements View.OnClickListener, SexListener {

	private View vName;
	private View vSex;
	private View vSchool;
	private View vClass;
	private View vAttendNum;

	private TextView tvName;
	private TextView tvSex;
	private TextView tvSchool;
	private TextView tvClass;
	private TextView tvAttendNum;
	private TextView tvSafetyCode;

	private SexDialog sexDialog;

	private ChildInfo child;

	/**
	 * No extras are passed, so there is no "data" child and onCreate finishes the screen at once.
	 */
	public static void start(Context ctx) {
		start(ctx, null);
	}

	/**
	 * All extras of the given intent are copied. CLEAR_TOP with SINGLE_TOP reuses an instance
	 * already on top of the stack instead of stacking a second copy.
	 */
	public static void start(Context ctx, Intent intent) {
		Intent i = new Intent();
		i.setClass(ctx, StuModifyActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (intent != null) {
			i.putExtras(intent);
		}
		ctx.startActivity(i);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_personal_change;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JxtApplication.getInstance().addActivity(this);
		setToolbarTitle("个人资料");

		// onParseIntent must run first because it sets child and sexDialog. When child is null the
		// screen is already finishing, and returning here keeps updateView from dereferencing
		// null.
		onParseIntent();
		if (child == null) {
			return;
		}
		initView();
		updateView();
		setClickListener();
	}

	void onParseIntent() {
		child = (ChildInfo) getIntent().getSerializableExtra("data");
		if (child == null) {
			finish();
			return;
		}
		sexDialog = new SexDialog(this, child.getSex(), this);
	}

	void initView() {
		vName = findViewById(R.id.stu_info_name_ll);
		vSex = findViewById(R.id.stu_info_sex_ll);
		vSchool = findViewById(R.id.stu_info_school_ll);
		vClass = findViewById(R.id.stu_info_class_ll);
		vAttendNum = findViewById(R.id.stu_info_attend_ll);

		tvName = (TextView) findViewById(R.id.stu_info_name_tv);
		tvSex = (TextView) findViewById(R.id.stu_info_sex_tv);
		tvSchool = (TextView) findViewById(R.id.stu_info_school_tv);
		tvClass = (TextView) findViewById(R.id.stu_info_class_tv);
		tvAttendNum = (TextView) findViewById(R.id.stu_info_attend_tv);
		tvSafetyCode = (TextView) findViewById(R.id.stu_info_safetycode_tv);
	}

	void updateView() {
		tvName.setText(child.getName());
		// Any value other than "f", including null, is shown as male.
		tvSex.setText("f".equals(child.getSex()) ? "女" : "男");
		tvSchool.setText(child.getSchoolName());
		// Grade and class are joined by one space, e.g. "Grade 3" and "Class 2" give "Grade 3
		// Class 2".
		tvClass.setText(child.getGradeName() + " " + child.getClassName());
		tvAttendNum.setText(child.getCardCode1());
		tvSafetyCode.setText(child.getStudentId2());
	}

	void setClickListener() {
		vName.setOnClickListener(this);
		vSex.setOnClickListener(this);
		vAttendNum.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.stu_info_name_ll:
			// getIntent() is the activity's own intent, so extras put here ("from", "type") stay
			// on it and also go to later screens launched with it.
			intent = getIntent();
			intent.putExtra("from", "student");
			ChangeNameActivity.start(this, 13, intent);
			break;

		case R.id.stu_info_sex_ll:
			sexDialog.show();
			break;

		case R.id.stu_info_school_ll:
			intent = getIntent();
			intent.putExtra("type", 1);
			InputSchoolActivity.start(StuModifyActivity.this, 19, intent);
			break;

		case R.id.stu_info_class_ll:
			ModifyClassActivity.start(this, 20, getIntent());
			break;

		case R.id.stu_info_attend_ll:
			intent = getIntent();
			// Launched with request code 21, so its result is handled by the attendance branch.
			AttendCodeActivity.start(this, 21, intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without data is ignored. resultCode is not checked, so any returned data is
		// applied.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case 13: {
			String realname = data.getStringExtra("realname");
			tvName.setText(realname);
			break;
		}
		case 20: {
			ChildInfo gradeInfo = (ChildInfo) data.getSerializableExtra("data");
			tvClass.setText(gradeInfo.getGradeName() + " " + gradeInfo.getClassName());
			break;
		}
		case 21: {
			// The returned child replaces the field and is written back into the launch intent.
			// Later editing screens and the sex update then carry the new card code.
			child = (ChildInfo) data.getSerializableExtra("data");
			getIntent().putExtra("data", child);
			tvAttendNum.setText(child.getCardCode1());
			break;
		}
		case 19: {
			String schoolName = data.getStringExtra("schoolName");
			// type defaults to 1. Type 1 sets the school label; any other type puts the returned
			// text in the attendance label.
			int type = data.getIntExtra("type", 1);
			if (1 == type) {
				tvSchool.setText(schoolName);
			} else {
				tvAttendNum.setText(schoolName);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onSelect(SexEnum sex) {
		// Only MALE and FEMALE update the cached account and the label, but the child's sex is set
		// and sent for any value.
		if (sex == SexEnum.MALE) {
			EwxCache.getAccount().getUserInfo().setSex(sex.getValue());
			tvSex.setText("男");
		} else if (sex == SexEnum.FEMALE) {
			EwxCache.getAccount().getUserInfo().setSex(sex.getValue());
			tvSex.setText("女");
		}
		// The label has already changed before the request runs. The server's answer only produces
		// a success or failure toast and does not revert the label.
		child.setSex(sex.getValue());
		HttpUserServerSdk.updateMyChild(this, child, new ActionListener <String> () {
			@Override
			public void OK(String str) {
				Util.showToast(StuModifyActivity.this, "修改成功");
			}

			@Override
			public void HTTPERROR(int statusCode) {
				Util.showToast(StuModifyActivity.this, "修改失败");
			}

			@Override
			public void ERROR(int code, String message) {
				Util.showToast(StuModifyActivity.this, "修改失败");
			}
		});
	}
}
