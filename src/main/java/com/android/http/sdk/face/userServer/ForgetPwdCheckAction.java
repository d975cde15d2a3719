/*
 * Request in the forgotten-password flow that submits an account, a verification code and a
 * request type. The listener gets true whenever the base class passes a result to from, because
 * the reply content is never examined.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.annotations.PublicCMD;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;

import java.lang.reflect.Type;

/**
 * 忘记密码
 */
@PublicCMD
public class ForgetPwdCheckAction extends UserAbstractHttpPost<Boolean> {

    @JSONParam(necessity = true)
    private String account;//帐号
    @JSONParam(necessity = true)
    private String authCode;//验证码
    /**
     * The int is passed through unchanged; the values the server accepts are not defined here.
     */
    @JSONParam(necessity = true)
    private int reqType;//请求类型

    public ForgetPwdCheckAction(Context context, String account, String authCode, int reqType, final ActionListener<Boolean> actionListener) {
        super(context, actionListener);
        this.account = account;
        this.authCode = authCode;
        this.reqType = reqType;
    }

    @Override
    protected Boolean from(Object result) throws Exception {
        // Ignores result and always reports true.
        return true;
    }

    @Override
    protected Type getFromType() {
        // No reply type is supplied, because from does not use the reply.
        return null;
    }
}
