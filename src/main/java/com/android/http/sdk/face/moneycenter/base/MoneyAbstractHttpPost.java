/*
 * Base for POST actions sent to the money server; it changes only where requests go and leaves the
 * rest to AbstractHttpPost.
 */
package com.android.http.sdk.face.moneycenter.base;

import android.content.Context;

import com.android.http.sdk.base.AbstractHttpPost;
import com.android.http.sdk.base.callback.ActionListener;

import shared.local.data.SharedStatic;

public abstract class MoneyAbstractHttpPost<T> extends AbstractHttpPost<T> {
    /**
     * @param context 执行请求的上下文
     * @param actionListener 请求回调
     */
    public MoneyAbstractHttpPost(Context context,
                                 ActionListener<T> actionListener) {
        super(context, actionListener);
    }

    @Override
    protected String getServerUrl() {
        // The static field is read on every call rather than cached, so a later assignment to
        // money_url is seen by the next call.
        String url = SharedStatic.money_url;
        return url;
    }
}
