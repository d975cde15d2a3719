/*
 * Creates a phone top-up order from a phone number, product id, amount, title and body, all
 * required, and hands back a RechargeOrder.
 */
package com.android.http.sdk.face.moneycenter;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.moneycenter.base.MoneyAbstractHttpPost;
import com.google.gson.reflect.TypeToken;
import com.quameza.android.jxt.moneycenter.model.RechargeOrder;

import java.lang.reflect.Type;

public class CreateMobileRechargeOrderAction extends MoneyAbstractHttpPost<RechargeOrder> {

    /**
     * The phone number is held as a long, so any leading zero or plus sign in the caller's text is
     * lost before it is stored.
     */
    @JSONParam(necessity = true)
    private long phoneNum;
    @JSONParam(necessity = true)
    private long productId;
    /**
     * Amount, title and body are Strings copied from the constructor without checks.
     */
    @JSONParam(necessity = true)
    private String payAmount;
    @JSONParam(necessity = true)
    private String orderTitle;
    @JSONParam(necessity = true)
    private String orderBody;

    public CreateMobileRechargeOrderAction(Context context, long phoneNum, long productId, String payAmount, String orderTitle, String orderBody, ActionListener<RechargeOrder> actionListener) {
        super(context, actionListener);
        this.phoneNum = phoneNum;
        this.productId = productId;
        this.payAmount = payAmount;
        this.orderTitle = orderTitle;
        this.orderBody = orderBody;
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<RechargeOrder>(){}.getType();
    }
}
