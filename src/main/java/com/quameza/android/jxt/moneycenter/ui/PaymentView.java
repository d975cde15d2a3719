/*
 * Wraps an already inflated view that holds four payment option layouts and reports which one the
 * user taps. The constructor stores the activity, root view and callback, then looks up the
 * layouts and the balance text and attaches one shared click listener to all four. The listener
 * compares the clicked view by identity and passes the matching PayMode to IPaymentView.
 * setBalanceAmountView formats the balance through a string resource.
 */
package com.quameza.android.jxt.moneycenter.ui;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quameza.android.jxt.moneycenter.ui.view.IPaymentView;
import com.quameza.android.jxt.moneycenter.ui.view.PayMode;
import com.quameza.android.jxt.parent.R;

/**
 * Not a View itself; it binds to the view passed in and keeps public references to its children.
 */
public class PaymentView{

	/**
	 * 余额支付布局
	 */
	public LinearLayout balancePayView;
	/**
	 * 余额数
	 */
	public TextView balanceAmountView;
	/**
	 * 支付宝支付布局
	 */
	public LinearLayout aliPayView;
	/**
	 * 微信支付布局
	 */
	public LinearLayout wechatPayView;
	/**
	 * 银行卡支付布局
	 */
	public LinearLayout urcbPayView;
	
	private View view;
	private IPaymentView iPaymentView;
	private Activity activity;

	public PaymentView(Activity activity, View view, IPaymentView iPaymentView){
		this.activity = activity;
		this.view = view;
		this.iPaymentView = iPaymentView;
		init();
	}
	
	void init(){
		// initViews must run first because setLisrener attaches the listener to the fields it
		// fills.
		initViews();
		setLisrener();
	}
	
	void initViews(){
		balancePayView = (LinearLayout)view.findViewById(R.id.rechage_way_balance_view);
		balanceAmountView = (TextView)view.findViewById(R.id.rechage_way_balance_ct);
		aliPayView = (LinearLayout)view.findViewById(R.id.rechage_way_alipay_view);
		wechatPayView = (LinearLayout)view.findViewById(R.id.rechage_way_wechat_view);
		urcbPayView = (LinearLayout)view.findViewById(R.id.rechage_way_urcb_view);
	}
	
	void setLisrener(){
		balancePayView.setOnClickListener(clickListener);
		aliPayView.setOnClickListener(clickListener);
		wechatPayView.setOnClickListener(clickListener);
		urcbPayView.setOnClickListener(clickListener);
	}
	
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * init attaches it.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Matches by reference to the cached layouts; a click from any other view sends
			// nothing.
			if(v == balancePayView){
				iPaymentView.payMode(PayMode.BalancePay);
			}else if(v == aliPayView){
				iPaymentView.payMode(PayMode.AliPay);
			}else if(v == wechatPayView){
				iPaymentView.payMode(PayMode.WechatPay);
			}else if(v == urcbPayView){
				iPaymentView.payMode(PayMode.UrcbPay);
			}
		}
	};

	/**
	 * 设置余额
	 * @param balanceAmount 
	 */
	public void setBalanceAmountView(String balanceAmount) {
		// The balance string is passed as the format argument of rechage_pay_balance.
		balanceAmountView.setText(activity.getString(R.string.rechage_pay_balance, balanceAmount));
	}
	
	
}
