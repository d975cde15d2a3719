/*
 * Gives each category constant a fixed integer; the codes are 1, 2, 3 and 5, and none uses 4.
 */
package com.quameza.android.jxt.moneycenter.model;

public enum CategorieType {
	jiaofei(1),
	phone(2),
	watch(3),
	passort(5);

	private int value;

	private CategorieType(int value) {
		this.value = value;
	}
	public int getValue() {
		return value;
	}
}
