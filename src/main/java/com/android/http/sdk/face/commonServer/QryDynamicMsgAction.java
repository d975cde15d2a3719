/*
 * Pages through dynamic messages by page number and size. After a page is parsed, SaveData uses
 * the inherited configDao to record the newest id and the inherited readFlagDao to record the
 * page's items, both under EwxCache.getUserId().
 */
package com.android.http.sdk.face.commonServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.DynamicInfo;
import com.android.http.sdk.face.commonServer.base.CommonAbstractHttpPost;
import com.google.gson.reflect.TypeToken;
import com.quameza.android.jxt.EwxCache;

import db.table.ConfigTable;

import java.lang.reflect.Type;
import java.util.List;

public class QryDynamicMsgAction extends CommonAbstractHttpPost<List<DynamicInfo>> {

    public QryDynamicMsgAction(Context context, int pageNum, int pageSize, ActionListener<List<DynamicInfo>> listener) {
        super(context, listener);
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @JSONParam(necessity = true)
    private int pageNum;//页数（第几页）

    @JSONParam(necessity = true)
    private int pageSize;//页条数

    /**
     * Every page, empty or not, goes to readFlagDao.addIdForList with null in its four middle
     * arguments. Only a non-empty first page also updates the stored dynamicId.
     */
    @Override
    protected void SaveData(List<DynamicInfo> infos) {
        // Only page 1 moves the marker, so loading older pages leaves it alone. The isEmpty check
        // keeps get(0) from failing; for example, a first page whose first item has id 88 stores
        // "88".
        if (pageNum == 1 && !infos.isEmpty()) {
            configDao.setConfig(EwxCache.getUserId(), ConfigTable.Config.dynamicId, String.valueOf(infos.get(0).getId()));
        }
        readFlagDao.addIdForList(EwxCache.getUserId(), null, null, null, null, infos);


    }

    @Override
    protected Type getFromType() {
        return new TypeToken<List<DynamicInfo>>() {
        }.getType();
    }
}
