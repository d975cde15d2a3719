package com.quameza.android.jxt.moneycenter.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付的工具类
 *
 * Hands the order to Alipay on a worker thread and posts Alipay's raw result to the handler as
 * message 1000, which the pay screens read with PayResult.
 */
public class Alipay {
	public static final int SDK_PAY_FLAG = 1000;

	private Activity activity;
	private Handler handler;
	private AliOrder order;

	public Alipay(Activity activity, Handler handler, AliOrder order) {
		this.activity = activity;
		this.handler = handler;
		this.order = order;
	}

	public void aliPay() {
		final String orderInfo = getOrderInfo();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo);
				Message msg = handler.obtainMessage(SDK_PAY_FLAG, result);
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 订单信息
	 */
	String getOrderInfo() {
		return "out_trade_no=\"" + order.getOrderId() + "\"&subject=\"" + order.getSubject() + "\"&body=\""
				+ order.getBody() + "\"&total_fee=\"" + order.getTotalFee() + "\"&notify_url=\""
				+ order.getNotifyUrl() + "\"";
	}
}
