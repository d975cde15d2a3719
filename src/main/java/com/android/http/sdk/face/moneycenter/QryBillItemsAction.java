/*
 * Queries a page of bill items, optionally filtered by order type and pay status, and returns them
 * as a List of BillItem.
 */
package com.android.http.sdk.face.moneycenter;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.moneycenter.BillItem;
import com.android.http.sdk.face.moneycenter.base.MoneyAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class QryBillItemsAction extends MoneyAbstractHttpPost<List<BillItem>> {

    /**
     * Both filters are optional Strings; null can be passed for either.
     */
    @JSONParam
    private String orderType;
    @JSONParam
    private String payStatus;
    /**
     * Page number and size are required ints, with no check here for zero or negative values.
     */
    @JSONParam(necessity = true)
    private int pageNum;
    @JSONParam(necessity = true)
    private int pageSize;


    public QryBillItemsAction(Context context, String orderType, String payStatus, int pageNum, int pageSize, ActionListener<List<BillItem>> actionListener) {
        super(context, actionListener);
        this.orderType = orderType;
        this.payStatus = payStatus;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    protected Type getFromType() {
        // The anonymous subclass keeps the List<BillItem> type argument at runtime, which a
        // List.class literal would erase.
        return new TypeToken<List<BillItem>>() {
        }.getType();
    }


}
