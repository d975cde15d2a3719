/*
 * Changes the pay password, with old and new passwords both marked required, and passes the String
 * reply to the listener.
 */
package com.android.http.sdk.face.moneycenter;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.moneycenter.base.MoneyAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UpdatePayPasswordAction extends MoneyAbstractHttpPost<String> {

    @JSONParam(necessity = true)
    private String oldPassword;
    @JSONParam(necessity = true)
    private String newPassword;

    /**
     * Both arguments are Strings, so swapping oldPassword and newPassword at a call site compiles
     * without warning.
     */
    public UpdatePayPasswordAction(Context context, String oldPassword, String newPassword, ActionListener<String> actionListener) {
        super(context, actionListener);
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<String>(){}.getType();
    }
}
