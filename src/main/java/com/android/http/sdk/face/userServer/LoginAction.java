/*
 * Logs in with an account and password, sending an MD5 hash of the password, and on a successful
 * reply persists the returned Login locally. SaveData inserts or updates the user and sets the
 * session key and current child in SharedStatic. It then caches the account in EwxCache and issues
 * a user-info query. That query's OK callback attaches the UserInfo to the cached account and
 * saves it.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.HttpUserServerSdk;
import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.annotations.PublicCMD;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.Login;
import com.android.http.sdk.bean.UserInfo;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;
import com.android.http.sdk.util.MD5;
import com.google.gson.reflect.TypeToken;
import com.quameza.android.jxt.EwxCache;

import java.lang.reflect.Type;

import shared.local.data.SharedStatic;

/**
 * 登录
 */
@PublicCMD
public class LoginAction extends UserAbstractHttpPost<Login> {

    /**
     * The plain password is not sent; SaveData copies it onto the stored Login.
     */
    private String easy_pwd;//密码
    @JSONParam(necessity = true)
    private String account;//帐号
    @JSONParam(necessity = true)
    private String pwd;//密码
    @JSONParam
    private String deviceBrand = ""; //设备品牌
    @JSONParam
    private String deviceModel = "";//设备型号

    public LoginAction(Context context, String account, String pwd, String deviceBrand, String deviceModel, final ActionListener<Login> actionListener) {
        super(context, actionListener);
        this.account = account;
        this.easy_pwd = pwd;
        try {
            // If hashing throws, the stack trace is printed and pwd remains null.
            this.pwd = MD5.md5(pwd).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.deviceBrand = deviceBrand;
        this.deviceModel = deviceModel;
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<Login>() {
        }.getType();
    }

    @Override
    protected void SaveData(Login t) {
        // Account and plain password are set first because the lookup below is keyed on
        // t.getAccount().
        t.setAccount(account);
        t.setPwd(easy_pwd);


        // Whether a row already exists decides between insert and update, so a second login with
        // the same account updates the row rather than adding another.
        Login login = userDao.getUser(0L, t.getAccount());
        if (login == null) {
            userDao.addUser(t);
        } else {
            userDao.updateUser(t);
        }
        // The server token from the reply becomes the DES key in SharedStatic.
        SharedStatic.setDesKey(t.getServerToken());
        EwxCache.setAccount(t, 1);
        if (t != null && t.getModules() != null) {
            // Modules are saved under the user ID before they are cleared further down.
            modulesDao.addModules(t.getUserId(), t.getModules());
        }
        // When there are children, the first child in the list becomes the current child. For
        // example, with two children, only index 0 sets the child ID, school ID, card number and
        // card flag.
        if (t.getChildInfos().size() > 0) {
            long stuId = t.getChildInfos().get(0).getStudentId();
            SharedStatic.setChildId(stuId);
            SharedStatic.setSchoolId(t.getChildInfos().get(0).getSchoolId());
            SharedStatic.setEcardNo(t.getChildInfos().get(0).getEcardNo());//电子卡号
            SharedStatic.setSchoolHasEcard(t.getChildInfos().get(0).getSchoolHasEcard());//是否开通电子卡
        }
        // Clearing modules means the Login stored in SharedStatic does not carry them; they are
        // kept in modulesDao instead.
        t.setModules(null);
        SharedStatic.setLoginEty(t);
        HttpUserServerSdk.qryUserInfo(EwxCache.getContext(), new ActionListener<UserInfo>() {
            @Override
            public void OK(UserInfo obj) {
                UserInfo ui = obj;
                // Reads the account cached earlier with EwxCache.setAccount, adds the user info,
                // saves it by account, and caches it again.
                Login ls = EwxCache.getAccount();
                ls.setUserInfo(ui);
                userDao.updateUser(ls.getAccount(), ui);
                EwxCache.setAccount(ls, 1);                //更新用户信息。
            }

            @Override
            public void ERROR(int what, String msg) {

            }

            @Override
            public void HTTPERROR(int statusCode) {

            }
        });

    }


}
