/*
 * Shows the pay-account menu (pay password, bound bank cards, money-center notices) and sends each
 * tap to its own screen through one shared click listener. On every resume it fetches the newest
 * message id from the server and compares it with the id saved in this user's config table,
 * turning on the notice entry's indicator when the server's id is newer. findViews must run before
 * setListener, because the listener is attached to the views that findViews looks up.
 */
package com.quameza.android.jxt.moneycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.http.sdk.HttpCommonServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.QryMsgMaxId;
import com.android.http.sdk.bean.enums.MessageType;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.main.view.MySetView;
import com.quameza.android.jxt.parent.R;

import db.ConfigDao;
import db.table.ConfigTable;

import java.util.HashMap;

public class PayAccountActivity extends ToolbarActivity {


	public static void start(Context context) {
		start(context, null);
	}

	public static void start(Context context, Intent extras) {
		Intent intent = new Intent();
		intent.setClass(context, PayAccountActivity.class);
		// With CLEAR_TOP and SINGLE_TOP, an existing instance in the task is brought forward and
		// the activities above it are closed. The new intent then goes to that instance instead of
		// a fresh copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (extras != null)
			intent.putExtras(extras);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_payaccount;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle("账户个人资料");
		findViews();
		setListener();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, not only on create, so the indicator updates after the user
		// comes back from the notice list.
		reqmsgMaxId();
	}

	MySetView passwdView;
	MySetView bankcardsView;
	MySetView noticeView;

	void findViews() {
		passwdView = (MySetView) findViewById(R.id.payaccount_change_pay_password);
		bankcardsView = (MySetView) findViewById(R.id.payaccount_bank_cardno);
		noticeView = (MySetView) findViewById(R.id.payaccount_notices);

		passwdView.setName("修改支付密码");
		bankcardsView.setName("查看绑定银行卡号");
		
		noticeView.setName("消息通知");
	}

	void setListener() {
		passwdView.setOnClickListener(listener);
		bankcardsView.setOnClickListener(listener);
		noticeView.setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int _id = v.getId();
			switch (_id) {
			case R.id.payaccount_change_pay_password:
				PasswordSelectedActivity.start(PayAccountActivity.this);
				break;
			case R.id.payaccount_bank_cardno:
				BankCardSelectActivity.start(PayAccountActivity.this,11);
				break;
			case R.id.payaccount_notices:
				Intent i = new Intent();
				// The notice list gets the money-center message type under the "NotictType" key.
				i.putExtra("NotictType", MessageType.moneycenter.getValue());
				NoticeListActivity.start(PayAccountActivity.this, i);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 请求消息最大ID
	 */
	void reqmsgMaxId() {
		HttpCommonServerSdk.qryMsgMaxId(this,
				new ActionListener<QryMsgMaxId>() {
					@Override
					public void OK(QryMsgMaxId obj) {

						HashMap<String, String> cfgs = ConfigDao.getInstance(
								PayAccountActivity.this).getConfigs(
								EwxCache.getUserId());
						// If the server reports no id above zero, the indicator keeps its current
						// state.
						if (obj.getMoneyMsgId() > 0) {
							String nowMsgId = cfgs
									.get(ConfigTable.Config.moneyMsgId
											.getValue());
							// A missing stored id counts as 0, so any positive server id shows the
							// indicator. For example, server id 15 against stored "12" shows it,
							// and against "15" hides it. A non-numeric stored value also hides it.
							if (Util.isEmpty(nowMsgId))
								nowMsgId = "0";

							if (Util.isNumeric(nowMsgId)
									&& obj.getMoneyMsgId() > Long
											.parseLong(nowMsgId)) {
								noticeView.setIndicatorDisplay(true);
							} else
								noticeView.setIndicatorDisplay(false);
						}
					}

					// Server and HTTP errors are ignored, so the indicator keeps its previous
					// state.
					@Override
					public void ERROR(int code, String message) {

					}

					@Override
					public void HTTPERROR(int statusCode) {

					}
				});
	}
}
