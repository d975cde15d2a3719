package com.quameza.android.jxt.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

/**
 * 输入学校: hands the typed text back under "schoolName", with the "type" it was opened with (1: a
 * school name).
 */
public class InputSchoolActivity extends ToolbarActivity {

	public static void start(Activity activity, int requestCode, Intent extras) {
		Intent intent = new Intent();
		intent.setClass(activity, InputSchoolActivity.class);
		if (extras != null) {
			intent.putExtras(extras);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	private EditText schoolET;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_change_name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle("学校");
		schoolET = (EditText) findViewById(R.id.personal_change_nickname_et);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.personal_changename, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_changename) {
			String text = schoolET.getText().toString().trim();
			if (Util.isEmpty(text)) {
				Util.showToast(this, "请输入学校名称");
			} else {
				setResult(Activity.RESULT_OK, getIntent().putExtra("schoolName", text));
				finish();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
