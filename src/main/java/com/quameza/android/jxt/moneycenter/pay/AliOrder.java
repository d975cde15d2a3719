package com.quameza.android.jxt.moneycenter.pay;

import java.io.Serializable;

/**
 * An order handed to Alipay: the order id, its title and body, the sum in yuan and the URL the
 * pay server reports the outcome to.
 */
public class AliOrder implements Serializable {
	private static final long serialVersionUID = 5166512735871208337L;
	private long orderId;
	private String subject;
	private String body;
	private String totalFee;
	private String notifyUrl;

	public AliOrder(long orderId, String subject, String body, String totalFee, String notifyUrl) {
		this.orderId = orderId;
		this.subject = subject;
		this.body = body;
		this.totalFee = totalFee;
		this.notifyUrl = notifyUrl;
	}

	public long getOrderId() {
		return orderId;
	}

	public String getSubject() {
		return subject;
	}

	public String getBody() {
		return body;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}
}
