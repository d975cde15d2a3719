/*
 * Requests one page of watch messages by page number and page size and delivers them as a List of
 * WatchMsg. It also overrides SaveData, which records the id of the first message on page one in
 * the per-user config store.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.WatchMsg;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;
import com.quameza.android.jxt.EwxCache;

import db.table.ConfigTable;

import java.lang.reflect.Type;
import java.util.List;

public class QryWatchMsgAction extends ChildWatchAbstracHttpPost<List<WatchMsg>> {

    @JSONParam(necessity = true)
    private int pageNum;

    @JSONParam(necessity = true)
    private int pageSize;

    public QryWatchMsgAction(Context context, int pageNum, int pageSize, ActionListener<List<WatchMsg>> listener) {
        super(context, listener);
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    protected void SaveData(List<WatchMsg> retval) {
        /**
         * 缓存watchmessageid  内容为收到的最新的消息
         */
        if (pageNum == 1 && !retval.isEmpty()) {
            configDao.setConfig(EwxCache.getUserId(),
                    ConfigTable.Config.watchmessageId,
                    String.valueOf(retval.get(0).getId()));
        }
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<List<WatchMsg>>() {
        }.getType();
    }
}
