/*
 * Serializable order for the WeChat payment flow, carrying an id, a fee, a name and an MD5 check
 * value. The constructor computes that value once from the order id and the fee. Later changes to
 * orderId or totalFee leave hashCode as it was unless setHashCode is called.
 */
package com.quameza.android.jxt.moneycenter.pay;

import com.android.http.sdk.util.MD5;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import shared.local.data.SharedStatic;

public class WechatOrder implements Serializable{
	private static final long serialVersionUID = -8924484143946683076L;
	private long orderId;
	private String totalFee;
	private String orderName;
	private String hashCode;
	
	public WechatOrder(long orderId, String totalFee, String orderName) {
		super();
		this.orderId = orderId;
		this.totalFee = totalFee;
		this.orderName = orderName;
		this.hashCode = createHashCode(String.valueOf(orderId), totalFee);
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public String getHashCode() {
		return hashCode;
	}

	public void setHashCode(String hashCode) {
		this.hashCode = hashCode;
	}
	
	/**
	 * Joins id, price and the shared hash key with no separator, so id 123 with price "10" hashes
	 * "12310" followed by the key. Either checked exception yields an empty string instead of
	 * failing construction.
	 */
	private String createHashCode(String orderid,String price){
		String watchhashcode;
		try {
			watchhashcode = MD5.md5(orderid+price+SharedStatic.getHashKey());
		} catch (NoSuchAlgorithmException e) {
			watchhashcode = "";
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			watchhashcode = "";
			e.printStackTrace();
		}
		return watchhashcode;
	}
}
