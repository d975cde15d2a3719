/*
 * Requests a callback URL and takes no parameters of its own. The constructor only passes the
 * Context and listener on, and the reply type is CallbackUrl.
 */
package com.android.http.sdk.face.moneycenter;

import android.content.Context;

import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.moneycenter.CallbackUrl;
import com.android.http.sdk.face.moneycenter.base.MoneyAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetCallbackUrlAction extends MoneyAbstractHttpPost<CallbackUrl> {

    public GetCallbackUrlAction(Context context, ActionListener<CallbackUrl> actionListener) {
        super(context, actionListener);
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<CallbackUrl>(){}.getType();
    }
}
