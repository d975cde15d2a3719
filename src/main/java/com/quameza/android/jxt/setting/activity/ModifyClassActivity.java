package com.quameza.android.jxt.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.android.http.sdk.HttpUserServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.face.userServer.bean.ClassBean;
import com.android.http.sdk.face.userServer.bean.GradeClass;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.setting.adapter.GradeClassAdapter;
import com.quameza.android.jxt.setting.adapter.ISelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改班级: lists the classes of the child's school by grade; the class picked is stored on the
 * child and the child handed back under "data".
 */
public class ModifyClassActivity extends ToolbarActivity implements ISelectListener {

	public static void start(Activity activity, int requestCode, Intent extras) {
		Intent intent = new Intent();
		intent.setClass(activity, ModifyClassActivity.class);
		if (extras != null) {
			intent.putExtras(extras);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	private ChildInfo child;
	private final List<GradeClass> grades = new ArrayList<GradeClass>();
	private GradeClassAdapter adapter;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_modify_class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle("选择班级");
		child = (ChildInfo) getIntent().getSerializableExtra("data");
		adapter = new GradeClassAdapter(grades, this);
		((ListView) findViewById(R.id.grade_class_listview)).setAdapter(adapter);
		HttpUserServerSdk.qryGradeClasses(this, child.getSchoolId(), new ActionListener<List<GradeClass>>() {
			@Override
			public void OK(List<GradeClass> obj) {
				grades.clear();
				grades.addAll(obj);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void ERROR(int code, String message) {
				Util.showToast(ModifyClassActivity.this, message);
			}

			@Override
			public void HTTPERROR(int statusCode) {
			}
		});
	}

	@Override
	public void onSelect(GradeClass gradeClass, ClassBean classInfo) {
		child.setGradeId(gradeClass.getGradeId());
		child.setGradeName(gradeClass.getGradeName());
		child.setClassId(classInfo.getClassId());
		child.setClassName(classInfo.getClassName());
		HttpUserServerSdk.updateMyChild(this, child, new ActionListener<String>() {
			@Override
			public void OK(String obj) {
				Util.showToast(ModifyClassActivity.this, "修改成功");
				setResult(Activity.RESULT_OK, new Intent().putExtra("data", child));
				finish();
			}

			@Override
			public void ERROR(int code, String message) {
				Util.showToast(ModifyClassActivity.this, "修改失败");
			}

			@Override
			public void HTTPERROR(int statusCode) {
			}
		});
	}
}
