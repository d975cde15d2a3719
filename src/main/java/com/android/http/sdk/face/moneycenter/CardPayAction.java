/*
 * Pays an order by card. The caller gives card numbers, order id and type, amount and pay
 * password, all marked required, and the String reply goes to the listener.
 */
package com.android.http.sdk.face.moneycenter;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.moneycenter.base.MoneyAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CardPayAction extends MoneyAbstractHttpPost<String> {

    @JSONParam(necessity = true)
    private String ecardNo;
    @JSONParam(necessity = true)
    private long orderId;
    @JSONParam(necessity = true)
    private String payPassword;
    @JSONParam(necessity = true)
    private int orderType;
    /**
     * The amount is held as a String, so its format is whatever the caller passes; no parsing or
     * rounding happens here.
     */
    @JSONParam(necessity = true)
    private String payAmount;
    @JSONParam(necessity = true)
    private String cardNumber;
    @JSONParam(necessity = true)
    private long schoolId;


    /**
     * Arguments are stored in field order. ecardNo and cardNumber are both Strings, so swapping
     * them at a call site compiles without warning.
     */
    public CardPayAction(Context context, String ecardNo, long orderId, String payPassword, int orderType, String payAmount, String cardNumber, long schoolId, ActionListener<String> actionListener) {
        super(context, actionListener);
        this.ecardNo = ecardNo;
        this.orderId = orderId;
        this.payPassword = payPassword;
        this.orderType = orderType;
        this.payAmount = payAmount;
        this.cardNumber = cardNumber;
        this.schoolId = schoolId;
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<String>(){}.getType();
    }
}
