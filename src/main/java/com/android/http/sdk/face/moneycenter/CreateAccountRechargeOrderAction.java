/*
 * Creates an account recharge order for one amount and returns the reply as a RechargeOrder to the
 * listener.
 */
package com.android.http.sdk.face.moneycenter;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.moneycenter.base.MoneyAbstractHttpPost;
import com.google.gson.reflect.TypeToken;
import com.quameza.android.jxt.moneycenter.model.RechargeOrder;

import java.lang.reflect.Type;

public class CreateAccountRechargeOrderAction extends MoneyAbstractHttpPost<RechargeOrder> {

    /**
     * The amount is a String passed through unchanged; it is the only required parameter.
     */
    @JSONParam(necessity = true)
    private String chargeAmount;


    public CreateAccountRechargeOrderAction(Context context, String chargeAmount, ActionListener<RechargeOrder> actionListener) {
        super(context, actionListener);
        this.chargeAmount = chargeAmount;
    }

    @Override
    protected Type getFromType() {
        // The anonymous TypeToken subclass captures RechargeOrder as a runtime Type for the reply.
        return new TypeToken<RechargeOrder>(){}.getType();
    }
}
