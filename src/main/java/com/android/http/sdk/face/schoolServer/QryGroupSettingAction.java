/*
 * POST action that reads the group message settings for the current user. Once the reply is
 * parsed, SaveData stores it through groupSetDao.
 */
package com.android.http.sdk.face.schoolServer;

import android.content.Context;

import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.GroupSetInfo;
import com.android.http.sdk.face.schoolServer.base.SchoolAbstractHttpPost;
import com.google.gson.reflect.TypeToken;
import com.quameza.android.jxt.EwxCache;

import java.lang.reflect.Type;

/**
 * 获取群消息设置项
 */
public class QryGroupSettingAction extends SchoolAbstractHttpPost<GroupSetInfo> {
    public QryGroupSettingAction(Context context, ActionListener<GroupSetInfo> actionListener) {
        super(context, actionListener);
    }

    @Override
    protected void SaveData(GroupSetInfo response) {
        // Settings are written only when the cached user id is positive. With an id of 0 or below,
        // this method writes nothing.
        if(EwxCache.getUserId()>0){
            groupSetDao.addGroupSet(EwxCache.getUserId(),response);
        }
    }

    @Override
    protected Type getFromType() {
        // A single GroupSetInfo is expected, the same object that SaveData stores.
        return new TypeToken<GroupSetInfo>() {}.getType();
    }
}
