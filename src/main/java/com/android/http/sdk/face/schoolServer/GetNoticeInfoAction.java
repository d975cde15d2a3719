/*
 * POST action that retrieves one notice by noticeId from the school server. It gives the listener
 * the parsed Notice.
 */
package com.android.http.sdk.face.schoolServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.Notice;
import com.android.http.sdk.face.schoolServer.base.SchoolAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetNoticeInfoAction extends SchoolAbstractHttpPost<Notice> {
    /**
     * Required id of the notice. The constructor assigns it and nothing here changes it
     * afterwards.
     */
    @JSONParam(necessity = true)
    private long noticeId;

    public GetNoticeInfoAction(Context context,
                               long noticeId,
                               ActionListener<Notice> actionListener) {
        super(context,actionListener);
        this.noticeId = noticeId;
    }

    @Override
    protected Type getFromType() {
        // The reply is parsed as a Notice, the same type the listener expects.
        return new TypeToken<Notice>() {}.getType();
    }
}
