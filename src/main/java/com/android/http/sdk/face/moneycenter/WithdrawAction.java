/*
 * Withdraws an amount to a card, with amount, card number and pay password all required, and
 * passes the String reply to the listener.
 */
package com.android.http.sdk.face.moneycenter;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.moneycenter.base.MoneyAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class WithdrawAction extends MoneyAbstractHttpPost<String> {

    @JSONParam(necessity = true)
    private String payAmount;
    @JSONParam(necessity = true)
    private String cardNumber;
    @JSONParam(necessity = true)
    private String payPassword;

    /**
     * All three arguments are Strings in the order amount, card, password, so the compiler cannot
     * catch a swap.
     */
    public WithdrawAction(Context context, String payAmount, String cardNumber, String payPassword, ActionListener<String> actionListener) {
        super(context, actionListener);
        this.payAmount = payAmount;
        this.cardNumber = cardNumber;
        this.payPassword = payPassword;
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<String>() {
        }.getType();
    }
}
