/*
 * Lets the user choose how to reset the payment password, after showing the account's phone
 * number. One row opens PasswordActivity for a known old password. The other opens
 * ForgetPasswordActivity. Both pass this activity's local class name as "from".
 */
package com.quameza.android.jxt.moneycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.main.activity.ForgetPasswordActivity;
import com.quameza.android.jxt.main.view.MySetView;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.setting.activity.PasswordActivity;

public class PasswordSelectedActivity extends ToolbarActivity {


	private TextView phoneNumV;
	private MySetView rememberV;
	private MySetView forgetV;
	
	
	
	public static void start(Context context) {
		start(context, null);
	}

	public static void start(Context context, Intent extras) {
		Intent intent = new Intent();
		intent.setClass(context, PasswordSelectedActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing instance on the back stack instead of
		// stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_payaccount_pwd_select;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle("重置支付密码");
		
		findViews();
		initPhoneView();
	}
	
	
	void findViews(){
		phoneNumV=(TextView)findViewById(R.id.payaccount_pwd_phonenum);
		rememberV=(MySetView)findViewById(R.id.payaccount_pwd_remember);
		forgetV=(MySetView)findViewById(R.id.payaccount_pwd_forget);
		
		rememberV.setName("我记得原支付密码");
		forgetV.setName("我忘记支付密码了");
		
		rememberV.setOnClickListener(listener);
		forgetV.setOnClickListener(listener);
	}
	
	/**
	 * 显示账户手机号
	 */
	void initPhoneView(){
		// Reads the logged-in account from EwxCache, formats it as a phone number and puts it into
		// the string template, so an account must be cached before this screen opens.
		phoneNumV.setText(getString(R.string.payaccount_pwd_select, Util.formatPhone(EwxCache.getAccount().getAccount())));
	}
	
	/**
	 * One listener serves both rows and tells them apart by view id; any other id is ignored.
	 */
	private View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.payaccount_pwd_remember:
				PasswordActivity.start(PasswordSelectedActivity.this, new Intent().putExtra("from",PasswordSelectedActivity.this.getLocalClassName()));
				break;
			case R.id.payaccount_pwd_forget:
				ForgetPasswordActivity.start(PasswordSelectedActivity.this, new Intent().putExtra("from", PasswordSelectedActivity.this.getLocalClassName()));
				break;
			}
			
		}
	};
}
