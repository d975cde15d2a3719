/*
 * POST action that asks the school server for the courses of one class. The class is identified by
 * both gradeId and classId, and the reply is parsed as a single QryClassCourse object.
 */
package com.android.http.sdk.face.schoolServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.QryClassCourse;
import com.android.http.sdk.face.schoolServer.base.SchoolAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class QryClassCourseAction extends SchoolAbstractHttpPost<QryClassCourse> {
    /**
     * Both ids carry necessity = true. The constructor takes them in grade-then-class order, so
     * swapped long arguments would still compile.
     */
    @JSONParam(necessity = true)
    private long gradeId;
    @JSONParam(necessity = true)
    private long classId;

    public QryClassCourseAction(Context context, long gradeId,
                                long classId, ActionListener<QryClassCourse> actionListener) {
        super(context,actionListener);
        this.gradeId = gradeId;
        this.classId = classId;
    }

    @Override
    protected Type getFromType() {
        // One QryClassCourse object, not a list, is expected back.
        return new TypeToken<QryClassCourse>() {}.getType();
    }
}
