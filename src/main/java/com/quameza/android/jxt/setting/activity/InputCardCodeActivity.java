package com.quameza.android.jxt.setting.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

/**
 * 输入考勤卡号: hands the typed card number back to the caller under "cardCode".
 */
public class InputCardCodeActivity extends ToolbarActivity {

	private EditText codeET;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_change_name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle("考勤卡号");
		codeET = (EditText) findViewById(R.id.personal_change_nickname_et);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.personal_changename, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_changename) {
			String code = codeET.getText().toString().trim();
			if (Util.isEmpty(code)) {
				Util.showToast(this, "请输入考勤卡号");
			} else {
				setResult(Activity.RESULT_OK, getIntent().putExtra("cardCode", code));
				finish();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
