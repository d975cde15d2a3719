/*
 * Fetches the detailed profile of the user whose ID is given. The reply is parsed into
 * UserExtInfo, and there is no SaveData override here.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.UserExtInfo;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 用户详细资料
 */
public class QryUserExtInfoAction extends UserAbstractHttpPost<UserExtInfo> {
    /**
     * Required user ID, set only by the constructor.
     */
    @JSONParam(necessity = true)
    private long userId;//用户ID

    public QryUserExtInfoAction(Context context, long userId, final ActionListener<UserExtInfo> actionListener) {
        super(context, actionListener);
        this.userId = userId;
    }

    @Override
    protected Type getFromType() {
        // The Gson type of the reply.
        return new TypeToken<UserExtInfo>() {
        }.getType();
    }

}
