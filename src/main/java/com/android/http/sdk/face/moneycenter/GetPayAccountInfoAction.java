/*
 * Requests pay account information and takes no parameters of its own. The reply type is
 * PayAccountInfo, and the constructor only forwards the Context and listener to the base.
 */
package com.android.http.sdk.face.moneycenter;

import android.content.Context;

import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.moneycenter.PayAccountInfo;
import com.android.http.sdk.face.moneycenter.base.MoneyAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetPayAccountInfoAction extends MoneyAbstractHttpPost<PayAccountInfo> {

    public GetPayAccountInfoAction(Context context, ActionListener actionListener) {
        super(context, actionListener);
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<PayAccountInfo>(){}.getType();
    }
}
