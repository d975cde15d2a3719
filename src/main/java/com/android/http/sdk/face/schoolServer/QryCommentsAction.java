/*
 * POST action that requests one page of comments. After the reply is parsed, SaveData records the
 * newest comment id for the current user when page 1 was loaded. It also hands the whole page to
 * readFlagDao.
 */
package com.android.http.sdk.face.schoolServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.Comment;
import com.android.http.sdk.face.schoolServer.base.SchoolAbstractHttpPost;
import com.google.gson.reflect.TypeToken;
import com.quameza.android.jxt.EwxCache;

import db.table.ConfigTable;

import java.lang.reflect.Type;
import java.util.List;

public class QryCommentsAction extends SchoolAbstractHttpPost<List<Comment>>{
    /**
     * pageNum and pageSize are both required. pageNum also decides in SaveData whether the stored
     * marker is updated.
     */
    @JSONParam(necessity = true)
    private int pageNum ;
    @JSONParam(necessity = true)
    private int pageSize ;

    public QryCommentsAction(Context context, int pageNum,
                             int pageSize,
                             ActionListener<List<Comment>> actionListener) {
        super(context, actionListener);
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    protected void SaveData(List<Comment> response) {
        // Only page 1 with entries updates the marker; an empty page is skipped, since get(0) on
        // it would throw. Example: page 1 whose first comment has id 42 stores "42" under
        // commentId, while page 2 leaves the marker as it was.
        if(pageNum == 1 && !response.isEmpty()) {
            configDao.setConfig(EwxCache.getUserId(), ConfigTable.Config.commentId, String.valueOf(response.get(0).getId()));
        };

        // Comments take the fifth argument slot and the other slots are null. The notice, homework
        // and exam actions use the second, third and fourth slots instead.
        readFlagDao.addIdForList(EwxCache.getUserId(), null, null, null, response, null);//将信息插入数据库
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<List<Comment>>() {}.getType();
    }
}
