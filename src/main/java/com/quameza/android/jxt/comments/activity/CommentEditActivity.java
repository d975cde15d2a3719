/*
 * Composes a comment for students passed in the intent and posts it to the school server. onCreate
 * reads the teacher info ("gradId"), the scope and the student list ("object"), then lays the
 * students out as name chips in two columns. The radio group sets the medal tag, and the recommend
 * text opens a type dialog that sets type. The menu action then sends everything in one
 * createComment call. The fields tag, scope and type are shared between these listeners and
 * sendComments.
 */
package com.quameza.android.jxt.comments.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.http.sdk.HttpSchoolServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.Student;
import com.android.http.sdk.bean.TeacherInfo;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.comments.constant.CommentTagEnum;
import com.quameza.android.jxt.comments.dialog.CommTypeDialog;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.common.util.sys.ScreenUtil;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.setting.util.SexEnum;

import java.util.ArrayList;

public class CommentEditActivity extends ToolbarActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener, CommTypeDialog.onSelectTypeListener {

	private LinearLayout containOddLay;
	private LinearLayout containEvenLay;
	private RadioGroup group;
	private TextView recommendTV;
	private EditText contentET;
	private CommTypeDialog dialog;
	private ArrayList<Student> selectedList;
	/**
	 * Starts at 1 and changes only when a medal radio button is checked.
	 */
	private int tag = 1;
	private int scope = 1;
	/**
	 * Starts at 1 and is replaced by whatever CommTypeDialog reports through onSelect.
	 */
	private int type = 1;

	private TeacherInfo info;

	public static void start(Context context) {
		start(context, null);
	}

	public static void start(Context context, Intent extras) {
		Intent intent = new Intent();
		intent.setClass(context, CommentEditActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_comment_edit_lay;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JxtApplication.getInstance().addActivity(this);
		info = (TeacherInfo) getIntent().getSerializableExtra("gradId");
		// A missing "scope" extra gives 0, which overrides the field's initial 1.
		scope = getIntent().getIntExtra("scope", 0);
		// This list must be present, because updateContainLay and sendComments both iterate it
		// without a null check.
		selectedList = getIntent().getParcelableArrayListExtra("object");
		initTitle();
		findViews();
	}

	void initTitle() {
		setTitle(com.base.fsr.uikit.R.string.empty);
		setToolbarTitle(getString(R.string.comments_teacher));
	}

	void findViews() {
		containOddLay = (LinearLayout) findViewById(R.id.coments_odd_lay);
		containEvenLay = (LinearLayout) findViewById(R.id.coments_even_lay);
		group = (RadioGroup) findViewById(R.id.radioGroup);
		recommendTV = (TextView) findViewById(R.id.comments_recommend_tv);
		contentET = (EditText) findViewById(R.id.comments_content_et);
		group.setOnCheckedChangeListener(this);
		// Runs only after the two column layouts are bound, since it adds children to both of
		// them.
		updateContainLay();
		recommendTV.setOnClickListener(this);
	}

	void updateContainLay() {
		// Even positions go to the odd layout and odd positions to the even layout. For example,
		// five students put indexes 0, 2 and 4 in containOddLay and 1 and 3 in containEvenLay.
		for (int i = 0; i < selectedList.size(); i++) {
			if (i % 2 == 0) {
				containOddLay.addView(createText(selectedList.get(i)));
			} else {
				containEvenLay.addView(createText(selectedList.get(i)));
			}
		}
	}

	TextView createText(Student stu) {
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setText(stu.getName());
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		text.setTextColor(getResources().getColor(R.color.white));
		text.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.ic_comments_person));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Any sex other than the MALE value, including null, shows the female icon.
		Drawable rightDrawable = getResources()
				.getDrawable(
						SexEnum.MALE.getValue().equals(stu.getSex()) ? R.drawable.ic_comments_person_male
								: R.drawable.ic_comments_person_female);
		// setCompoundDrawables draws with the drawable's current bounds, so they are set to its
		// minimum size here; without bounds the icon would not show. The icon is passed as the
		// left drawable.
		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
				rightDrawable.getMinimumHeight());
		text.setCompoundDrawables(rightDrawable, null, null, null);
		// Margins are 10dp left and right and 2dp top and bottom, converted to pixels for the
		// current screen.
		int paddingLen = ScreenUtil.dip2px(10);
		int paddingHeight = ScreenUtil.dip2px(2);
		params.setMargins(paddingLen, paddingHeight, paddingLen, paddingHeight);
		text.setLayoutParams(params);
		return text;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// This menu item is the only trigger for posting the comment.
		case R.id.teacher_comments: {
			sendComments();
			return true;
		}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.comment_edit_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	void sendComments() {
		String content = contentET.getText().toString().trim();

		// Every id is followed by a comma, so ids 101 and 102 give "101,102,".
		String studentIds = "";
		for (Student cs : selectedList) {
			studentIds += cs.getStudentId() + ",";
		}
		// The activity finishes only on success; a server error shows its message and keeps the
		// screen open for another try, and an HTTP error shows a failure notice.
		HttpSchoolServerSdk.createComment(this, info.getGradeId(),
				info.getClassId(), type, content, tag, scope, studentIds,
				new ActionListener<Long>() {

					@Override
					public void OK(Long obj) {
						Util.showToast(CommentEditActivity.this, "点评已发送");
						finish();
					}

					@Override
					public void HTTPERROR(int statusCode) {
						Util.showToast(CommentEditActivity.this, "点评发送失败");
					}

					@Override
					public void ERROR(int code, String message) {
						Util.showToast(CommentEditActivity.this, message);
					}
				});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id leaves tag at its previous value.
		switch (checkedId) {
		case R.id.comments_gold_cb:
			tag = CommentTagEnum.GOLD.getValue();
			break;
		case R.id.comments_silver_cb:
			tag = CommentTagEnum.SILVER.getValue();
			break;
		case R.id.comments_bronze_cb:
			tag = CommentTagEnum.BRONZE.getValue();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comments_recommend_tv:
			new CommTypeDialog(this, this).show();
			break;
		}
	}

	@Override
	public void onSelect(int type) {
		this.type = type;
	}
}
