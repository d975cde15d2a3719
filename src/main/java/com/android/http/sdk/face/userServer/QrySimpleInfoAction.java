/*
 * Fetches brief information for several users in one request and writes it into the contacts kept
 * under a given user through contactDao.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.UserSimpleInfo;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 批量拿用户信息
 */
public class QrySimpleInfoAction extends UserAbstractHttpPost<List<UserSimpleInfo>> {
    /**
     * The IDs go out as one String, and nothing here splits or checks them.
     */
    @JSONParam(necessity = true)
    private String userIds;//要查询的用户ID

    private long userId;//当前用户ID


    public QrySimpleInfoAction(Context context, long userId, String userIds, final ActionListener<List<UserSimpleInfo>> actionListener) {
        super(context, actionListener);
        this.userId = userId;
        this.userIds = userIds;
    }

    @Override
    protected void SaveData(List<UserSimpleInfo> obj) {
        // Updates the contacts stored under userId with the list that was received.
        contactDao.updateContactSimpleInfo(userId, obj);
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<List<UserSimpleInfo>>() {
        }.getType();
    }


}
