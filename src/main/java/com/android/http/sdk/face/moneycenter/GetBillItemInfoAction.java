/*
 * Fetches the details of one bill item by order id and returns them as a single BillItem.
 */
package com.android.http.sdk.face.moneycenter;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.moneycenter.BillItem;
import com.android.http.sdk.face.moneycenter.base.MoneyAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetBillItemInfoAction extends MoneyAbstractHttpPost<BillItem> {

    /**
     * This is the only parameter; QryBillItemsAction is the paged list counterpart.
     */
    @JSONParam(necessity = true)
    private long orderId;


    public GetBillItemInfoAction(Context context, long orderId, ActionListener<BillItem> actionListener) {
        super(context, actionListener);
        this.orderId = orderId;
    }

    @Override
    protected Type getFromType() {
        // A single BillItem type, unlike the List type used by QryBillItemsAction.
        return new TypeToken<BillItem>(){}.getType();
    }
}
