/*
 * POST action that fetches student check-in records for a single date. It sends only that date and
 * returns a list of StudentCheckin.
 */
package com.android.http.sdk.face.schoolServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.StudentCheckin;
import com.android.http.sdk.face.schoolServer.base.SchoolAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class QryStudentCheckinAction extends SchoolAbstractHttpPost<List<StudentCheckin>> {
    /**
     * The only request field here. Unlike the teacher query, no grade or class id is sent.
     */
    @JSONParam(necessity = true)
    private String date;

    public QryStudentCheckinAction(Context context,
                                   String date,
                                   ActionListener<List<StudentCheckin>> actionListener) {
        super(context,actionListener);
        this.date = date;
    }

    @Override
    protected Type getFromType() {
        // TypeToken keeps the StudentCheckin element type of the List for parsing.
        return new TypeToken<List<StudentCheckin>>() {}.getType();
    }
}
