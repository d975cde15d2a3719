/*
 * First step of the forgotten-password flow. It sends the account together with an optional
 * register flag and a request type, and reports true to the listener without reading the reply.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;
import android.text.TextUtils;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.annotations.PublicCMD;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 忘记密码
 */
@PublicCMD
public class ForgetPwdReqAction extends UserAbstractHttpPost<Boolean> {
    @JSONParam(necessity = true)
    private String account;//帐号
    /**
     * The default "n" stays when the caller passes null or an empty string, because
     * TextUtils.isEmpty is true for both.
     */
    @JSONParam
    private String isRegister="n";// 是否注册账号
    @JSONParam
    private int reqType = 0;//请求类型

    public ForgetPwdReqAction(Context context, String account, String isRegister, int reqType, final ActionListener<Boolean> actionListener) {
        super(context, actionListener);
        this.account = account;
        if (!TextUtils.isEmpty(isRegister)) {
            this.isRegister = isRegister;
        }
        this.reqType = reqType;
    }

    @Override
    protected Boolean from(Object n) throws Exception {
        // Returns true whatever n holds.
        return true;
    }

    @Override
    protected Type getFromType() {
        // The Boolean type is declared even though from never reads the parsed value.
        return new TypeToken<Boolean>() {
        }.getType();
    }
}
