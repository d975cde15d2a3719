/*
 * POST action that requests one page of homework entries. SaveData records the first entry's id as
 * the user's homeWorkId marker when page 1 arrives. Every page is also passed on to readFlagDao.
 */
package com.android.http.sdk.face.schoolServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.HomeWork;
import com.android.http.sdk.face.schoolServer.base.SchoolAbstractHttpPost;
import com.google.gson.reflect.TypeToken;
import com.quameza.android.jxt.EwxCache;

import db.table.ConfigTable;

import java.lang.reflect.Type;
import java.util.List;

public class QryHomeWorksAction extends SchoolAbstractHttpPost<List<HomeWork>> {
    /**
     * Required paging values. Only pageNum matters to SaveData, which compares it with 1.
     */
    @JSONParam(necessity = true)
    private int pageNum;
    @JSONParam(necessity = true)
    private int pageSize;

    public QryHomeWorksAction(Context context,
                              int pageNum,
                              int pageSize,
                              ActionListener<List<HomeWork>> actionListener) {
        super(context,actionListener);
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    protected void SaveData(List<HomeWork> response) {
        // Page 1 with at least one entry stores the first id as text. Example: a first entry with
        // id 15 stores "15". Other pages and an empty page 1 do not write, and the empty check
        // keeps get(0) from throwing.
        if(pageNum == 1 && !response.isEmpty()) {
            configDao.setConfig(EwxCache.getUserId(), ConfigTable.Config.homeWorkId,String.valueOf(response.get(0).getId()));
        };
        // Homework lists occupy the third argument slot with every other slot null.
        readFlagDao.addIdForList( EwxCache.getUserId(),  null,  response,  null,  null,  null);
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<List<HomeWork>>() {}.getType();
    }
}
