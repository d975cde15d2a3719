/*
 * Request that adds a parent account to a child. It sends the child's ID, the parent's account and
 * a verification code, and the reply is typed as a plain String.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 添加孩子的家长
 */
public class AddChildParentAction extends UserAbstractHttpPost<String> {
    /**
     * All three fields are marked required, and only the constructor sets them.
     */
    @JSONParam(necessity = true)
    private long studentId;//孩子ID

    @JSONParam(necessity = true)
    private String account;//家长帐号

    @JSONParam(necessity = true)
    private String checkCode;//验证码

    public AddChildParentAction(Context context, long studentId, String account, String checkCode, final ActionListener<String> actionListener) {
        super(context, actionListener);
        this.studentId = studentId;
        this.account = account;
        this.checkCode = checkCode;
    }

    @Override
    protected Type getFromType() {
        // The anonymous TypeToken subclass keeps the generic reply type at run time; here that
        // type is simply String.
        return new TypeToken<String>() {
        }.getType();
    }


}
