/*
 * Queries the products of one category, chosen by a required int id, and returns a List of
 * CategoryProduct.
 */
package com.android.http.sdk.face.moneycenter;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.moneycenter.CategoryProduct;
import com.android.http.sdk.face.moneycenter.base.MoneyAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class QryCategoryProductsAction extends MoneyAbstractHttpPost<List<CategoryProduct>> {
    /**
     * An int, unlike the long ids such as orderId, lessonId and productId used by the other money
     * center requests here.
     */
    @JSONParam(necessity = true)
    private int categoryId;

    public QryCategoryProductsAction(Context context, int categoryId, ActionListener<List<CategoryProduct>> actionListener) {
        super(context, actionListener);
        this.categoryId = categoryId;
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<List<CategoryProduct>>(){}.getType();
    }
}
