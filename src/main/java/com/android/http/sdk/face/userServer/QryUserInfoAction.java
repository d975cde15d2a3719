/*
 * Queries user information. The reply is parsed as UserInfo; the request has no fields of its own
 * and no SaveData override.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.UserInfo;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class QryUserInfoAction extends UserAbstractHttpPost<UserInfo> {

    public QryUserInfoAction(Context context, ActionListener<UserInfo> actionListener) {
        super(context, actionListener);
    }

    @Override
    protected Type getFromType() {
        // TypeToken supplies the UserInfo reply type.
        return new TypeToken<UserInfo>() {
        }.getType();
    }

}
