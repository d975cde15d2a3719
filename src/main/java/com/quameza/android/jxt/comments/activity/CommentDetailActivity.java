/*
 * Shows one comment passed in the intent under "comment": its formatted time, a medal icon for its
 * tag, its content, the teacher, and the names of the students it covers. onCreate reads the
 * comment first and binds the views next, so findViews must run before requsetData and
 * updateObject, which write into those views. The screen is opened for a result and reports code 1
 * when the user goes back.
 */
package com.quameza.android.jxt.comments.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.sdk.bean.Comment;
import com.quameza.android.jxt.ContactCache;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

public class CommentDetailActivity extends ToolbarActivity{
	private TextView timeTV;
	private TextView contentTV;
	private TextView containLay;
	private TextView teacherTV;
	private ImageView tagIV;
	
	private Comment mComment;
	
	public static void start(Activity activity,int requestCode){
		start(activity, requestCode, null);
	}
	
	/**
	 * CLEAR_TOP together with SINGLE_TOP reuses an instance already in the task, removing the
	 * activities above it, instead of stacking a second copy. Extras are copied in only when they
	 * are given.
	 */
	public static void start(Activity activity,int requestCode,Intent extras){
		Intent intent = new Intent();
		intent.setClass(activity,CommentDetailActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (extras != null) {
			intent.putExtras(extras);
		}
		activity.startActivityForResult(intent, requestCode);
	}
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_comment_detail_lay;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JxtApplication.getInstance().addActivity(this);
		mComment = (Comment) getIntent().getSerializableExtra("comment");
		initTitle();
		findViews();
		requsetData();
		updateObject();
	}

	void initTitle() {
		setTitle(com.base.fsr.uikit.R.string.empty);
		setToolbarTitle(getString(R.string.comments_desc));
	}

	void findViews() {
		timeTV = (TextView) findViewById(R.id.comments_detail_time_tv);
		tagIV = (ImageView) findViewById(R.id.comments_detail_tag_iv);
		contentTV = (TextView) findViewById(R.id.comments_detail_content_tv);
		containLay = (TextView) findViewById(R.id.comments_detail_contain_lay);
		teacherTV = (TextView) findViewById(R.id.comments_detail_teacher_tv);
	}

	void requsetData(){
 		// Pattern uses HH, a 24-hour clock, so 13:05 shows as 13:05.
 		timeTV.setText(Util.getFormatTime("yyyy-MM-dd HH:mm:ss", mComment
				.getCreateTime()));
		tagIV.setImageResource(getTagId(mComment.getTag()));
		contentTV.setText(getString(R.string.two_space)+ mComment.getContent());
		teacherTV.setText(mComment.getTeacherName());
	}
	
	@Override
	public void onBackPressed() {
		// Result code 1 differs from RESULT_OK (-1), so the caller has to test for 1 itself.
		setResult(1);
		super.onBackPressed();
	}
	
	void updateObject(){
		if(mComment != null && !Util.isEmpty(mComment.getStudentIds())){
			// studentIds is a comma-separated list of numeric ids, and each one is looked up in
			// ContactCache. Each name is followed by ", ", so "7,9" gives "<name of 7>, <name of
			// 9>, ". A non-numeric id makes Long.parseLong throw NumberFormatException.
			String[]temp = mComment.getStudentIds().split(",");
			String name = "";
			for(String str :temp){
				name += ContactCache.getStudentName(Long.parseLong(str),str) + ", ";
			}
			containLay.setText(name);
		}
	}
	
	int getTagId(int tag) {
		// Tag 1, or any value outside 1 to 3, gives the gold medal; 2 gives silver and 3 gives
		// bronze.
		int id = R.drawable.comments_goldmedal_normal;;
		switch (tag) {
		case 1:
			id = R.drawable.comments_goldmedal_normal;
			break;
		case 2:
			id = R.drawable.comments_silvermedal_normal;
			break;
		case 3:
			id = R.drawable.comments_bronzemedal_normal;
			break;
		}
		return id;
	}
}
