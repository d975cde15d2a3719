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
 * 输入一行文字: hands the typed text back to the caller under getResultKey(), or toasts getEmptyMessage()
 * when nothing was typed.
 */
public abstract class InputTextActivity extends ToolbarActivity {

	private EditText inputET;

	protected abstract String getTitleText();

	protected abstract String getEmptyMessage();

	protected abstract String getResultKey();

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_change_name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(getTitleText());
		inputET = (EditText) findViewById(R.id.personal_change_nickname_et);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.personal_changename, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_changename) {
			String text = inputET.getText().toString().trim();
			if (Util.isEmpty(text)) {
				Util.showToast(this, getEmptyMessage());
			} else {
				setResult(Activity.RESULT_OK, getIntent().putExtra(getResultKey(), text));
				finish();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
