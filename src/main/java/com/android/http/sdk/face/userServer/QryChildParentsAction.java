/*
 * Query for all parents of a student. The student ID is the only field, and it is required; the
 * reply is read as a list of StuParent.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;
import com.android.http.sdk.face.userServer.bean.StuParent;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 查询孩子的所有家长
 */
public class QryChildParentsAction extends UserAbstractHttpPost<List<StuParent>> {
    @JSONParam(necessity = true)
    private long studentId;//学生ID

    public QryChildParentsAction(Context context, long studentId, final ActionListener<List<StuParent>> actionListener) {
        super(context, actionListener);
        this.studentId = studentId;
    }

    @Override
    protected Type getFromType() {
        // An anonymous TypeToken subclass is needed, because erasure would otherwise lose the
        // StuParent element type of the List.
        return new TypeToken<List<StuParent>>() {
        }.getType();
    }

}
