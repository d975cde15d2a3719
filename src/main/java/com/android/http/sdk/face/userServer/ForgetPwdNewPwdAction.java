/*
 * Request that sets a new password for an account in the forgotten-password flow. The password is
 * sent as a lower-case MD5 string. The plain form is kept locally and is written to the user store
 * when the reply is saved.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.annotations.PublicCMD;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;
import com.android.http.sdk.util.MD5;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 忘记密码
 */
@PublicCMD
public class ForgetPwdNewPwdAction extends UserAbstractHttpPost<String> {

    @JSONParam(necessity = true)
    private String account;//帐号
    @JSONParam(necessity = true)
    private String pwd;//密码
    private String easy_pwd;//明文密码

    public ForgetPwdNewPwdAction(Context context, String account, String pwd, final ActionListener<String> actionListener) {
        super(context, actionListener);
        this.account = account;
        this.easy_pwd = pwd;
        try {
            // If hashing throws, the stack trace is printed and pwd stays null.
            this.pwd = MD5.md5(pwd).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void SaveData(String n) {
        // Stores the plain password under the account through the inherited userDao; the reply
        // string n is not used.
        userDao.updateUserPwd(account, easy_pwd);
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<String>() {
        }.getType();
    }
}
