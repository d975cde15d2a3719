/*
 * Gives each recharge or payment kind a contiguous integer code, from 0 for jiaofei to 7 for
 * ecard.
 */
package com.quameza.android.jxt.moneycenter.model;

public enum RechargeType {
	jiaofei(0),
	phone(1),
	shopping(2),
	recharge(3),
	withdraw(4),
	lesson(5),
	lesson_commission(6),
	ecard(7);
	
	private int value;

	private RechargeType(int value) {
		this.value = value;
	}
	public int getValue() {
		return value;
	}
}
