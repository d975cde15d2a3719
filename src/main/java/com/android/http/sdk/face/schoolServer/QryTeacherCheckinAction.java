/*
 * POST action that fetches teacher check-in records for one class on one date. The class is given
 * by gradeId and classId, and the reply arrives as a list of TeacherCheckin.
 */
package com.android.http.sdk.face.schoolServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.TeacherCheckin;
import com.android.http.sdk.face.schoolServer.base.SchoolAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class QryTeacherCheckinAction extends SchoolAbstractHttpPost<List<TeacherCheckin>> {
    @JSONParam(necessity = true)
    private long gradeId;
    @JSONParam(necessity = true)
    private long classId;
    /**
     * The date is kept as a String and sent unchanged, with no parsing or validation here.
     */
    @JSONParam(necessity = true)
    private String date;

    /**
     * Arguments come in grade, class, date order. Both ids are long, so a swapped pair compiles
     * without complaint.
     */
    public QryTeacherCheckinAction(Context context,
                                   long gradeId,
                                   long classId,
                                   String date,
                                   ActionListener<List<TeacherCheckin>> actionListener) {
        super(context,actionListener);
        this.gradeId = gradeId;
        this.classId = classId;
        this.date = date;
    }

    @Override
    protected Type getFromType() {
        // A list is expected here, while the NoNomalCheckin query for the same grade, class and
        // date expects a single object.
        return new TypeToken<List<TeacherCheckin>>() {}.getType();
    }
}
