/*
 * Request that asks the money center to cancel one order, chosen by its id, and hands the String
 * reply to the listener.
 */
package com.android.http.sdk.face.moneycenter;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.moneycenter.base.MoneyAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CancelOrderAction extends MoneyAbstractHttpPost<String> {

    /**
     * Marked as a required parameter; the constructor stores the id without any range check.
     */
    @JSONParam(necessity = true)
    private long orderId;

    public CancelOrderAction(Context context, long orderId, ActionListener<String> actionListener) {
        super(context, actionListener);
        this.orderId = orderId;
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<String>(){}.getType();
    }
}
