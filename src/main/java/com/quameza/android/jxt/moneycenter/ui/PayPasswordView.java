package com.quameza.android.jxt.moneycenter.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.http.sdk.bean.moneycenter.Card;
import com.quameza.android.jxt.moneycenter.ui.view.PayMode;
import com.quameza.android.jxt.parent.R;

/**
 * 支付密码输入框: the sum, the pay mode and, for a bank card, the card (tap it to choose another);
 * the pay password, "confirm" and "forgot password".
 */
public class PayPasswordView {

	private View view;
	private Card card;

	public PayPasswordView(String amount, PayMode payMode, Card card, Context context, final OnPayListener listener) {
		this.card = card;
		view = LayoutInflater.from(context).inflate(R.layout.pay_password_view, null);
		TextView modeView = (TextView) view.findViewById(R.id.pay_password_mode);
		TextView amountView = (TextView) view.findViewById(R.id.pay_password_amount);
		TextView cardView = (TextView) view.findViewById(R.id.pay_password_card);
		final EditText passwordView = (EditText) view.findViewById(R.id.pay_password_et);
		Button sureView = (Button) view.findViewById(R.id.pay_password_sure);
		TextView forgetView = (TextView) view.findViewById(R.id.pay_password_forget);

		modeView.setText(payMode.getPayName());
		amountView.setText(context.getString(R.string.pay_yuan, amount));
		if (card != null) {
			cardView.setText(card.getBankName() + " " + card.getCardNo());
			cardView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onBankSelect();
				}
			});
		} else {
			cardView.setVisibility(View.GONE);
		}
		sureView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSurePay(passwordView.getText().toString(), PayPasswordView.this.card);
			}
		});
		forgetView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCancelPay();
			}
		});
	}

	public View getView() {
		return view;
	}

	public interface OnPayListener {
		/** 确认支付 */
		void onSurePay(String password, Card card);

		/** 选择其他银行卡 */
		void onBankSelect();

		/** 忘记支付密码 */
		void onCancelPay();
	}
}
