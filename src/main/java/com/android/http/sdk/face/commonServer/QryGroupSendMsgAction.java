/*
 * Pages through group-sent messages by page number and page size, and reads each reply as a List
 * of GroupSendMsg.
 */
package com.android.http.sdk.face.commonServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.GroupSendMsg;
import com.android.http.sdk.face.commonServer.base.CommonAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class QryGroupSendMsgAction extends CommonAbstractHttpPost<List<GroupSendMsg>> {

    public QryGroupSendMsgAction(Context context,
                                 int pageNum,
                                 int pageSize,
                                 ActionListener<List<GroupSendMsg>> listener) {
        super(context, listener);
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }


    /**
     * The page number and page size are both required. They are stored exactly as given, so a
     * caller asking for the first page of 20 passes 1 and 20.
     */
    @JSONParam(necessity = true)
    private int pageNum;//页数（第几页）
    @JSONParam(necessity = true)
    private int pageSize;//页条数


    /**
     * Unlike QryDynamicMsgAction, no SaveData override is given here, so this class stores nothing
     * locally.
     */
    @Override
    protected Type getFromType() {
        return new TypeToken<List<GroupSendMsg>>() {
        }.getType();
    }
}
