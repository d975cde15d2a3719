/*
 * Fetches the detail of one group-sent message by its id and reads the reply as a
 * QryGroupSendMsgDetail object.
 */
package com.android.http.sdk.face.commonServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.QryGroupSendMsgDetail;
import com.android.http.sdk.face.commonServer.base.CommonAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class QryGroupSendMsgDetailAction extends CommonAbstractHttpPost<QryGroupSendMsgDetail> {

    public QryGroupSendMsgDetailAction(Context context, long msgId, ActionListener<QryGroupSendMsgDetail> listener) {
        super(context, listener);
        this.msgId = msgId;
    }

    /**
     * This required id is the only value this action sends with its request.
     */
    @JSONParam(necessity = true)
    private long msgId;//编组发送信息ID





    @Override
    protected Type getFromType() {
        return new TypeToken<QryGroupSendMsgDetail>() {
        }.getType();
    }
}
