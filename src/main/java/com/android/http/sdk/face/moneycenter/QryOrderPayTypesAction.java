/*
 * Queries the pay types available for orders, takes no parameters, and returns a List of OrderPay.
 */
package com.android.http.sdk.face.moneycenter;

import android.content.Context;

import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.moneycenter.OrderPay;
import com.android.http.sdk.face.moneycenter.base.MoneyAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class QryOrderPayTypesAction extends MoneyAbstractHttpPost<List<OrderPay>> {

    public QryOrderPayTypesAction(Context context, ActionListener<List<OrderPay>> actionListener) {
        super(context, actionListener);
    }

    @Override
    protected Type getFromType() {
        // The anonymous TypeToken keeps the element type OrderPay, which erasure would otherwise
        // drop.
        return new TypeToken<List<OrderPay>>() {
        }.getType();
    }
}
