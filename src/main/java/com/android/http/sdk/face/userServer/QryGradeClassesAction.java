/*
 * Fetches the grades and classes of one school, given its ID. The reply is parsed into a list of
 * GradeClass.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;
import com.android.http.sdk.face.userServer.bean.GradeClass;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 根据学校ID查年级以及班级信息
 */
public class QryGradeClassesAction extends UserAbstractHttpPost<List<GradeClass>> {

    /**
     * Required school ID, set only by the constructor.
     */
    @JSONParam(necessity = true)
    private long schoolId;

    public QryGradeClassesAction(Context context, long schoolId, ActionListener<List<GradeClass>> actionListener) {
        super(context, actionListener);
        this.schoolId = schoolId;
    }

    @Override
    protected Type getFromType() {
        // The generic list type is captured by TypeToken, because erasure would otherwise drop
        // GradeClass.
        return new TypeToken<List<GradeClass>>() {
        }.getType();
    }

}
