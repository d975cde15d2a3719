/*
 * Runs the balance-withdrawal screen: the confirm button checks the typed amount against the
 * locally stored balance, fetches the user's bound bank cards, and shows a pay-password dialog for
 * the first card. The dialog either submits the withdrawal in fen, opens a bank-card picker whose
 * result rebuilds the dialog through onActivityResult, or leaves for the forgot-password screen.
 * The dialog field is shared by showDialog, the dialog callbacks and onActivityResult. A confirmed
 * success opens MoneyCenterActivity and closes this screen.
 */
package com.quameza.android.jxt.moneycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.http.sdk.HttpMoneyServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.moneycenter.Card;
import com.android.http.sdk.bean.moneycenter.PayAccountInfo;
import com.base.fsr.uikit.util.log.LogUtil;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.ui.dialog.DialogMaker;
import com.quameza.android.jxt.common.ui.dialog.DialogWidget;
import com.quameza.android.jxt.common.util.MoneyUtil;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.main.activity.ForgetPasswordActivity;
import com.quameza.android.jxt.moneycenter.ui.PayPasswordView;
import com.quameza.android.jxt.moneycenter.ui.dialog.PropDiaolg;
import com.quameza.android.jxt.moneycenter.ui.view.PayMode;
import com.quameza.android.jxt.parent.R;

import shared.local.data.SharedStatic;

/**
 * 余额转出界面
 */
public class WithdrawActicity extends ToolbarActivity {

	private EditText payAmountET;

	private TextView balanceTV;

	private Button sureBtn;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_withdraw;
	}

	/**
	 * Opens the screen with no extras.
	 */
	public static void start(Context context) {
		start(context, null);
	}

	public static void start(Context aty, Intent data) {
		Intent intent = new Intent();
		intent.setClass(aty, WithdrawActicity.class);
		// With CLEAR_TOP plus SINGLE_TOP, an instance already in the task is brought forward and
		// the activities above it are removed, rather than a second copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (data != null)
			intent.putExtras(data);
		aty.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle("余额转出");
		findViews();
		setListener();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so any open dialog and the previous card stay as they
		// were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request code 11 matches the one passed to BankCardSelectActivity in onBankSelect;
			// any existing dialog is dropped so the chosen card is built into a fresh one.
			case 11:
				selectedCard = (Card) data.getSerializableExtra("bankcard");
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				showDialog(selectedCard);
				break;

			}
		}
	}

	void findViews() {
		payAmountET = (EditText) findViewById(R.id.blance_input_amount_et);
		balanceTV = (TextView) findViewById(R.id.balance_user_amount);
		sureBtn = (Button) findViewById(R.id.sure_btn);

		// The label shows the same stored amount that the confirm check later compares against.
		balanceTV.setText(SharedStatic.getAccountAmount());
	}

	void setListener() {
		sureBtn.setOnClickListener(listener);
	}

	/**
	 * Set only from the bank-card picker result; the first-card path hands its card straight to
	 * showDialog without storing it here.
	 */
	Card selectedCard;
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final String payAmount = payAmountET.getText().toString();
			// An empty field stops here. Otherwise a negative result from MoneyUtil.subtract on
			// the stored balance and the typed amount counts as insufficient balance, so no
			// request is sent.
			if (Util.isEmpty(payAmount)) {
				Util.showToast(WithdrawActicity.this, "请输入转出金额");
				return;
			} else if (MoneyUtil.subtract(SharedStatic.getAccountAmount(),
					payAmount) < 0) {
				Util.showToast(WithdrawActicity.this, "余额不足！");
				return;
			}
			// Only the first returned card is offered. An empty or null card list, a server error
			// and an HTTP error all show the same not-bound toast.
			HttpMoneyServerSdk.getPayAccountInfo(WithdrawActicity.this,
					new ActionListener<PayAccountInfo>() {
						@Override
						public void OK(PayAccountInfo obj) {

							if (obj.getCards() != null
									&& obj.getCards().size() > 0) {
								showDialog(obj.getCards().get(0));
							} else {
								Util.showToast(WithdrawActicity.this,
										"未绑定银行卡，请联系学校管理员绑定您的银行卡号哦");
								return;
							}
						}

						@Override
						public void ERROR(int code, String message) {
							Util.showToast(WithdrawActicity.this,
									"未绑定银行卡，请联系学校管理员绑定您的银行卡号哦");
						}

						@Override
						public void HTTPERROR(int statusCode) {
							Util.showToast(WithdrawActicity.this,
									"未绑定银行卡，请联系学校管理员绑定您的银行卡号哦");
						}
					});

		}
	};

	/**
	 * Non-null while a password dialog exists. Every path that dismisses it also nulls it, so the
	 * next showDialog builds a new view with the current amount and card.
	 */
	DialogWidget dialog;

	/**
	 * When a dialog already exists, the card argument is ignored and the old view is shown again.
	 */
	void showDialog(Card card) {
		if (dialog == null) {
			dialog = new DialogWidget(WithdrawActicity.this,
					getDecorViewDialog(card));
			dialog.show();
		} else {
			dialog.show();
		}
	}

	protected View getDecorViewDialog(Card card) {
		String amountStr = payAmountET.getText().toString();
		Double amount = Double.parseDouble(amountStr);
		// yuan to fen, rounded to avoid floating point truncation
		String payAmount = String.valueOf((int) Math.round(amount * 100));
		return new PayPasswordView(amountStr, PayMode.UrcbPay, card,
				WithdrawActicity.this, new PayPasswordView.OnPayListener() {
					@Override
					public void onSurePay(String pass, Card card) {
						// The dialog is dropped before the request so that a later confirm starts
						// from a fresh dialog.
						dialog.dismiss();
						dialog = null;
						LogUtil.i("withdraw", "cardNo:" + card.getCardNo());
						withdraw(payAmount, pass, card.getCardNo());
						DialogMaker.showProgressDialog(WithdrawActicity.this,
								"正在支付");
					}

					@Override
					public void onBankSelect() {
						Intent intent = new Intent();
						// The amount in fen is passed to the picker, and request code 11 routes
						// its result back to onActivityResult.
						intent.putExtra("payAmount", payAmount);
						BankCardSelectActivity.start(WithdrawActicity.this, 11,
								intent);
					}

					@Override
					public void onCancelPay() {
						dialog.dismiss();
						dialog = null;

						// The "from" extra carries this activity's local class name so the
						// forgot-password screen knows where it was opened from.
						ForgetPasswordActivity.start(WithdrawActicity.this,
								new Intent().putExtra("from",
										getLocalClassName()));
					}
				}).getView();
	}

	void withdraw(final String amount, String pass, String cardNo) {
		HttpMoneyServerSdk.withdraw(WithdrawActicity.this, amount, cardNo,
				pass, new ActionListener<String>() {
					@Override
					public void OK(String obj) {
						// Each of the three outcomes dismisses the progress dialog opened in
						// onSurePay.
						DialogMaker.dismissProgressDialog();
						PropDiaolg diaolg = new PropDiaolg(
								WithdrawActicity.this,
								"提交成功！您的银行账户将于2个工作日内收到，谢谢！",
								clickListener);
						diaolg.show();

					}

					@Override
					public void ERROR(int code, String message) {
						DialogMaker.dismissProgressDialog();
						Util.showToast(WithdrawActicity.this, "转账失败,请重试");

					}

					@Override
					public void HTTPERROR(int statusCode) {
						DialogMaker.dismissProgressDialog();
						Util.showToast(WithdrawActicity.this, "网络出错");

					}
				});
	}

	private PropDiaolg.IPropCilck clickListener = new PropDiaolg.IPropCilck() {
		@Override
		public void OnPropClick() {
			// Acknowledging success returns to the money center and finishes this activity, so
			// Back does not reopen the filled form.
			MoneyCenterActivity.start(WithdrawActicity.this);
			WithdrawActicity.this.finish();
		}
	};

}
