/*
 * Plain serializable holder for a recharge order's id, amount, title, body and type code, filled
 * through setters and read through getters. Nothing is validated, so unset fields keep their
 * defaults of 0 or null.
 */
package com.quameza.android.jxt.moneycenter.model;

import java.io.Serializable;

public class RechargeOrder implements Serializable{
	/**
	 * Fixed serial id, so serialized instances stay readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 3337856506592413744L;
	private long orderId;
	private long payAmount;
	private String orderTitle;
	private String orderBody;
	/**
	 * A bare int code; nothing in this class ties it to RechargeType or to any other enum.
	 */
	private int orderType;
	
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
	public void setOrderTitle(String orderTitle) {
		this.orderTitle = orderTitle;
	}
	public void setOrderBody(String orderBody) {
		this.orderBody = orderBody;
	}
	public long getOrderId() {
		return orderId;
	}
	public String getOrderTitle() {
		return orderTitle;
	}
	public String getOrderBody() {
		return orderBody;
	}
	public int getOrderType() {
		return orderType;
	}
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	public long getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(long payAmount) {
		this.payAmount = payAmount;
	}
	
}
