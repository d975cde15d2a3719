/*
 * Queries the card payment records of one student over a date span and returns them as a list of
 * ConsumeInfo.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;
import com.android.http.sdk.face.userServer.bean.ConsumeInfo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 电子消费信息,消费记录查询
 */
public class QryECardPayRecordAction extends UserAbstractHttpPost<List<ConsumeInfo>> {

    @JSONParam(necessity = true)
    private long studentId;//学生ID

    /**
     * Start of the span; this field is required.
     */
    @JSONParam(necessity = true)
    private String qryDate;//查询日期(String 2014-10-09) 开始查询时间

    /**
     * End of the span. It is not marked required, and the constructor stores whatever is passed,
     * including null.
     */
    @JSONParam()
    private String qryDate2;//查询日期(String 2014-10-09) 结束查询时间

    public QryECardPayRecordAction(Context context, long studentId, String qryDate, String qryDate2, final ActionListener<List<ConsumeInfo>> actionListener) {
        super(context, actionListener);
        this.studentId = studentId;
        this.qryDate = qryDate;
        this.qryDate2 = qryDate2;
    }

    @Override
    protected Type getFromType() {
        // TypeToken keeps ConsumeInfo as the list's element type for parsing.
        return new TypeToken<List<ConsumeInfo>>() {
        }.getType();
    }
}
