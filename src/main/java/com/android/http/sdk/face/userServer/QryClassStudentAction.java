/*
 * Queries the students of a class, optionally including their parents. On success it hands the
 * ClassStudent reply to studentDao together with the current user ID and the class ID.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ClassStudent;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;
import com.android.http.sdk.util.Util;
import com.google.gson.reflect.TypeToken;
import com.quameza.android.jxt.EwxCache;

import java.lang.reflect.Type;

/**
 * 查询班级的学生
 */

public class QryClassStudentAction extends UserAbstractHttpPost<ClassStudent> {

    @JSONParam(necessity = true)
    private long classId;//班级ID
    /**
     * Keeps "n" unless Util.isNotEmpty accepts the caller's flag; passing null, for example,
     * leaves "n".
     */
    @JSONParam()
    private String qryParentFlag = "n";//是否查询家长


    public QryClassStudentAction(Context context, long classId, String qryParentFlag, final ActionListener<ClassStudent> actionListener) {
        super(context, actionListener);
        this.classId = classId;
        if (Util.isNotEmpty(qryParentFlag)) {
            this.qryParentFlag = qryParentFlag;
        }
    }

    @Override
    protected void SaveData(ClassStudent n) {
        // The current user ID is taken from EwxCache at save time, not from the constructor.
        studentDao.doParentAndStudent(EwxCache.getUserId(), classId, n);
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<ClassStudent>() {
        }.getType();
    }

}
