/*
 * Creates a card order for a student at a school over a duration. It takes an optional start date,
 * flag and pack id and returns a RechargeOrder.
 */
package com.android.http.sdk.face.moneycenter;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.moneycenter.base.MoneyAbstractHttpPost;
import com.google.gson.reflect.TypeToken;
import com.quameza.android.jxt.moneycenter.model.RechargeOrder;

import java.lang.reflect.Type;

public class CreateStudentCardOrderAction extends MoneyAbstractHttpPost<RechargeOrder> {

    @JSONParam(necessity = true)
    private long studentId;
    @JSONParam(necessity = true)
    private long duration;
    @JSONParam(necessity = true)
    private long schoolId;
    /**
     * These three parameters lack necessity = true and are reference types, so callers may pass
     * null for any of them.
     */
    @JSONParam
    private String startDate;
    @JSONParam
    private Integer flag;
    @JSONParam
    private Integer packId;

    /**
     * The primitive ids and duration cannot be null; the boxed flag and packId are stored as
     * given, including null.
     */
    public CreateStudentCardOrderAction(Context context, long studentId, long duration, long schoolId, String startDate, Integer flag, Integer packId, ActionListener<RechargeOrder> actionListener) {
        super(context, actionListener);
        this.studentId = studentId;
        this.duration = duration;
        this.schoolId = schoolId;
        this.startDate = startDate;
        this.flag = flag;
        this.packId = packId;
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<RechargeOrder>(){}.getType();
    }
}
