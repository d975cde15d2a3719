package com.quameza.android.jxt.moneycenter.model;

/**
 * Pay status filter of the bill list query, sent as text; the codes are those of OrderState
 * (0 unpaid, 1 paid).
 */
public enum PayStatus {
	NOTPAID("0"),
	PAID("1");

	private final String value;

	private PayStatus(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
