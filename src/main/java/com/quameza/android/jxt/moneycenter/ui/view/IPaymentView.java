/*
 * Callback that PaymentView invokes with the payment option the user tapped.
 */
package com.quameza.android.jxt.moneycenter.ui.view;

public interface IPaymentView {
	
	public abstract void payMode(PayMode mode);
	
}
