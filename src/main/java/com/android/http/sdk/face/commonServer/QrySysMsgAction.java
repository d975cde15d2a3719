/*
 * Pages through system messages of one msgType. After parsing, SaveData records the newest id of
 * certain types in the inherited configDao under EwxCache.getUserId(). Other types only return
 * their list.
 */
package com.android.http.sdk.face.commonServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.SysMessage;
import com.android.http.sdk.face.commonServer.base.CommonAbstractHttpPost;
import com.google.gson.reflect.TypeToken;
import com.quameza.android.jxt.EwxCache;

import db.table.ConfigTable;

import java.lang.reflect.Type;
import java.util.List;

public class QrySysMsgAction extends CommonAbstractHttpPost<List<SysMessage>> {

    public QrySysMsgAction(Context context, int msgType, int pageNum, int pageSize, ActionListener<List<SysMessage>> listener) {
        super(context, listener);
        this.msgType = msgType;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @JSONParam(necessity = true)
    private int msgType;//系统消息类型

    @JSONParam(necessity = true)
    private int pageNum;//页数（第几页）

    @JSONParam(necessity = true)
    private int pageSize;//页条数


    /**
     * Three msgType values each map to their own config key: 9 to moneyMsgId, 11 to
     * cloudlearningMsgId and 14 to ecardMsgId. For example, type 11 on page 1 whose first item has
     * id 57 stores "57" under cloudlearningMsgId. Any other type, any later page or an empty list
     * writes nothing, and no read flags are recorded here.
     */
    @Override
    protected void SaveData(List<SysMessage> infos) {
        // Each branch repeats the pageNum and isEmpty checks, so get(0) is reached only on a
        // non-empty first page.
        if (msgType == 9 && pageNum == 1 && !infos.isEmpty()) {
            configDao.setConfig(EwxCache.getUserId(), ConfigTable.Config.moneyMsgId, String.valueOf(infos.get(0).getId()));
        } else if (msgType == 11 && pageNum == 1 && !infos.isEmpty()) {
            configDao.setConfig(EwxCache.getUserId(), ConfigTable.Config.cloudlearningMsgId, String.valueOf(infos.get(0).getId()));
        } else if (msgType == 14 && pageNum == 1 && !infos.isEmpty()) {
            configDao.setConfig(EwxCache.getUserId(), ConfigTable.Config.ecardMsgId, String.valueOf(infos.get(0).getId()));
        }
    }

    /**
     * The anonymous TypeToken subclass keeps the SysMessage element type for Gson at runtime.
     */
    @Override
    protected Type getFromType() {
        return new TypeToken<List<SysMessage>>() {
        }.getType();
    }
}
