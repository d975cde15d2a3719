/*
 * Takes a recharge amount typed in yuan, validates it, converts it to fen and asks the server to
 * create a recharge order. It then opens OrderPayModeActivity with that order and closes itself.
 * The launch extras choose the order kind: with both a "from" value and an ECardInfo, it creates a
 * one-card order for that card and the stored school; otherwise it creates a top-up of the user's
 * own account. The two create methods share the same success flow. They differ only in the server
 * call, the order type set on the reply and the "from" extra passed on.
 */
package com.quameza.android.jxt.moneycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.http.sdk.HttpMoneyServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.bean.ECardInfo;
import com.base.fsr.uikit.util.log.LogUtil;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.moneycenter.model.RechargeOrder;
import com.quameza.android.jxt.moneycenter.model.RechargeType;
import com.quameza.android.jxt.parent.R;

import shared.local.data.SharedStatic;

/**
 * 充值账户界面
 *
 */
public class RechageBlanceActivity extends ToolbarActivity {

	private EditText payAmountView;
	private Button payBtn;

	/**
	 * Read from the "from" extra in onCreate. Together with eCardInfo it selects the one-card
	 * path, where it is also forwarded to the pay screen.
	 */
	private String fromStr = "";
	private ECardInfo eCardInfo;

	public static void start(Context context) {
		start(context, null);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_rechage_blance;
	}

	public static void start(Context context, Intent extras) {
		Intent intent = new Intent();
		intent.setClass(context, RechageBlanceActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (extras != null)
			intent.putExtras(extras);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(getString(R.string.pay_account_title));

		fromStr = getIntent().getStringExtra("from");
		eCardInfo = (ECardInfo) getIntent().getSerializableExtra("ecardinfo");

		initViews();
	}

	void initViews() {
		payAmountView = (EditText) findViewById(R.id.rechage_amount_et);
		payBtn = (Button) findViewById(R.id.rechage_next_btn);

		payBtn.setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String payAmount = payAmountView.getText().toString();
			// The checks run in order: empty input, not a money string, then more than 5000 yuan.
			// The first failure shows a toast and stops the tap.
			if (Util.isEmpty(payAmount)) {
				Util.showToast(RechageBlanceActivity.this, "请输入充值金额");
				return;
			}
			if (!Util.isMoney(payAmount)) {
				Util.showToast(RechageBlanceActivity.this, "请输入正确的金额");
				return;
			}
			if (Double.parseDouble(payAmount) > 5000) {
				Util.showToast(RechageBlanceActivity.this, "请输入正确的金额");
				return;
			}

			// yuan to fen, rounded so that e.g. 0.29 does not become 28
			String amount = String.valueOf(Math.round(Double.parseDouble(payAmount) * 100));
			// For example, typing 12.5 sends "1250". The one-card path needs both extras and a
			// card number; card info without a number shows a toast and creates no order.
			if (Util.isNotEmpty(fromStr) && eCardInfo != null) {
				if (Util.isEmpty(eCardInfo.getEcardNo())) {
					Util.showToast(RechageBlanceActivity.this, getString(R.string.ecard_stu_no_card));
					return;
				}

				createOneCardRechargeOrder(amount, eCardInfo);
			} else {
				createAccountRechargeOrder(amount);
			}
		}
	};

	void createOneCardRechargeOrder(final String payAmount, ECardInfo eCardInfo) {
		HttpMoneyServerSdk.createOneCardRechargeOrder(RechageBlanceActivity.this, payAmount,
				eCardInfo.getEcardNo(), SharedStatic.getSchoolid(), new ActionListener<RechargeOrder>() {
					@Override
					public void OK(RechargeOrder order) {
						LogUtil.i("interface", "创建充值账单成功");

						// The reply's order type is overwritten so the pay screen treats it as an
						// ecard recharge.
						order.setOrderType(RechargeType.ecard.getValue());
						Intent intent = new Intent();
						intent.putExtra("payName", "账户充值");
						intent.putExtra("rechargeOrder", order);
						intent.putExtra("payAmount", payAmount);
						intent.putExtra("from", fromStr);
						OrderPayModeActivity.start(RechageBlanceActivity.this, intent);

						// Finishing here removes the amount form, so going back from the pay
						// screen skips it.
						finish();
					}

					@Override
					public void ERROR(int code, String message) {
						// Failures only log and show a toast; the user can tap the button again to
						// retry.
						LogUtil.e("interface", message);
						Util.showToast(RechageBlanceActivity.this, "创建充值账单失败");
					}

					@Override
					public void HTTPERROR(int statusCode) {
						LogUtil.e("interface", "创建充值账单失败");
						Util.showToast(RechageBlanceActivity.this, "创建充值账单失败");
					}
				});
	}

	void createAccountRechargeOrder(final String payAmount) {
		HttpMoneyServerSdk.createAccountRechargeOrder(RechageBlanceActivity.this, payAmount,
				new ActionListener<RechargeOrder>() {
					@Override
					public void OK(RechargeOrder order) {
						LogUtil.i("interface", "创建充值账单成功");

						// Marks the reply as an account recharge, the counterpart of the ecard
						// type set on the other path.
						order.setOrderType(RechargeType.recharge.getValue());
						Intent intent = new Intent();
						intent.putExtra("payName", "账户充值");
						intent.putExtra("rechargeOrder", order);
						intent.putExtra("payAmount", payAmount);
						// Unlike the one-card path, which forwards the caller's "from" value, this
						// passes this class's own simple name.
						intent.putExtra("from", RechageBlanceActivity.class.getSimpleName());
						OrderPayModeActivity.start(RechageBlanceActivity.this, intent);

						finish();
					}

					@Override
					public void ERROR(int code, String message) {
						LogUtil.e("interface", message);
						Util.showToast(RechageBlanceActivity.this, "创建充值账单失败");
					}

					@Override
					public void HTTPERROR(int statusCode) {
						LogUtil.e("interface", "创建充值账单失败");
						Util.showToast(RechageBlanceActivity.this, "创建充值账单失败");
					}
				});
	}
}
