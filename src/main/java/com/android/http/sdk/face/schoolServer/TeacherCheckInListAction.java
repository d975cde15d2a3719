/*
 * POST action that requests one page of teacher check-in records and returns them as a list of
 * TeacherCheckin.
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

public class TeacherCheckInListAction extends SchoolAbstractHttpPost<List<TeacherCheckin>> {
    @JSONParam(necessity = true)
    private int pageNum ;
    @JSONParam(necessity = true)
    private int pageSize ;

    /**
     * The third argument, spelled PageSize, is stored in the pageSize field.
     */
    public TeacherCheckInListAction(Context context, int pageNum, int PageSize,
                                    ActionListener<List<TeacherCheckin>> actionListener) {
        super(context,actionListener);
        this.pageNum = pageNum;
        this.pageSize = PageSize;
    }

    /**
     * This class does not override SaveData, unlike the paged comment, notice, homework and exam
     * actions, so it records no marker or read flag.
     */
    @Override
    protected Type getFromType() {
        return new TypeToken<List<TeacherCheckin>>() {}.getType();
    }
}
