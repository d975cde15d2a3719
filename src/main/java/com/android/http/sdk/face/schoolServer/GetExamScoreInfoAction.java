/*
 * POST action that asks the school server for a single exam score record by examId. The reply is
 * parsed into an ExamScore for the listener.
 */
package com.android.http.sdk.face.schoolServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ExamScore;
import com.android.http.sdk.face.schoolServer.base.SchoolAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetExamScoreInfoAction extends SchoolAbstractHttpPost<ExamScore> {
    /**
     * Required id of the exam whose score is requested. The constructor sets it.
     */
    @JSONParam(necessity = true)
    private long examId;

    public GetExamScoreInfoAction(Context context,
                                  long examId,
                                  ActionListener<ExamScore> actionListener) {
        super(context,actionListener);
        this.examId = examId;
    }

    @Override
    protected Type getFromType() {
        // ExamScore here must equal the type argument of the listener passed to the constructor.
        return new TypeToken<ExamScore>(){}.getType();
    }
}
