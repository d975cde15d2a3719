/*
 * Shows one parent record read from the "relation" extra, with its name and account, and lets the
 * user rename it through ChangeNameActivity. Tapping the name row forwards this screen's own
 * intent, with "from" set to "parent", under request code 13. When that screen returns RESULT_OK
 * with data, its "realname" extra replaces the parent's name, the label is refreshed, and the
 * updated StuParent becomes this activity's result.
 */
package com.quameza.android.jxt.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.http.sdk.face.userServer.bean.StuParent;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.parent.R;

/**
 * 家长资料: one parent of the child ("relation" and "data" extras); its name opens the rename
 * screen, and the renamed parent is handed back under "data".
 */
public class ParentModifyActivity extends ToolbarActivity implements View.OnClickListener {

	/**
	 * Every extra in extras is copied into the new intent, and a null extras starts the screen
	 * with no extras at all.
	 */
	public static void start(Activity activity, int requestCode, Intent extras) {
		Intent intent = new Intent();
		intent.setClass(activity, ParentModifyActivity.class);
		if (extras != null) {
			intent.putExtras(extras);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	private StuParent stuParent;
	private TextView tvName;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_parent_modify;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(getString(R.string.personal_title));
		stuParent = (StuParent) getIntent().getSerializableExtra("relation");
		tvName = (TextView) findViewById(R.id.parent_modify_name_tv);
		tvName.setText(stuParent.getName());
		((TextView) findViewById(R.id.parent_modify_account_tv)).setText(stuParent.getAccount());
		findViewById(R.id.parent_modify_name_ll).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The incoming intent is reused, so ChangeNameActivity also receives "relation" and every
		// other extra this screen was started with.
		Intent intent = getIntent();
		intent.putExtra("from", "parent");
		ChangeNameActivity.start(this, 13, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 13 && resultCode == Activity.RESULT_OK && data != null) {
			// The name is set on the same StuParent read in onCreate, so later reads in this
			// screen see the new name.
			stuParent.setName(data.getStringExtra("realname"));
			tvName.setText(stuParent.getName());
			// The result is set but the screen does not finish, so the caller gets it only when
			// the user leaves.
			setResult(Activity.RESULT_OK, new Intent().putExtra("data", stuParent));
		}
	}
}
