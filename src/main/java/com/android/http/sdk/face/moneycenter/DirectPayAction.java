/*
 * Pays an order directly with a pay password, given the order id, type and amount, and passes the
 * String reply to the listener.
 */
package com.android.http.sdk.face.moneycenter;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.moneycenter.base.MoneyAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DirectPayAction extends MoneyAbstractHttpPost<String> {

    /**
     * Here the order id is a String, whereas CancelOrderAction and GetBillItemInfoAction take it
     * as a long.
     */
    @JSONParam(necessity = true)
    private String orderId;
    @JSONParam(necessity = true)
    private String payPassword;
    @JSONParam(necessity = true)
    private int orderType;
    /**
     * The amount is a long here, while CardPayAction and WithdrawAction hold theirs as a String.
     */
    @JSONParam(necessity = true)
    private long payAmount;


    public DirectPayAction(Context context,String orderId, String payPassword, int orderType, long payAmount, ActionListener<String> actionListener) {
        super(context, actionListener);
        this.orderId = orderId;
        this.payPassword = payPassword;
        this.orderType = orderType;
        this.payAmount = payAmount;
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<String>() {
        }.getType();
    }

}
