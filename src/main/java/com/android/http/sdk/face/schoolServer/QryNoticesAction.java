/*
 * POST action that requests one page of notices. After parsing, SaveData keeps the first notice's
 * id as the user's noticeId marker when page 1 is loaded. Every page is then passed to
 * readFlagDao.
 */
package com.android.http.sdk.face.schoolServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.Notice;
import com.android.http.sdk.face.schoolServer.base.SchoolAbstractHttpPost;
import com.google.gson.reflect.TypeToken;
import com.quameza.android.jxt.EwxCache;

import db.table.ConfigTable;

import java.lang.reflect.Type;
import java.util.List;

public class QryNoticesAction extends SchoolAbstractHttpPost<List<Notice>> {
    /**
     * Required paging fields. SaveData compares pageNum with 1.
     */
    @JSONParam(necessity = true)
    private int pageNum;
    @JSONParam(necessity = true)
    private int pageSize;

    public QryNoticesAction(Context context, int pageNum, int pageSize, ActionListener<List<Notice>> actionListener) {
        super(context, actionListener);
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    protected void SaveData(List<Notice> response) {
        // The marker changes only on a non-empty page 1. Example: a first notice with id 3 stores
        // "3", while page 2 or an empty page 1 writes nothing, which also avoids calling get(0) on
        // an empty list.
        if(pageNum == 1 && !response.isEmpty()) {
            configDao.setConfig(EwxCache.getUserId(), ConfigTable.Config.noticeId,String.valueOf(response.get(0).getId()));
        };
        // Notices take the second argument slot and the remaining slots are null.
        readFlagDao.addIdForList( EwxCache.getUserId(),  response,  null,  null,  null,  null);
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<List<Notice>>(){}.getType();
    }
}
