/*
 * POST action that loads the details of one homework entry, identified by homeworkId, and passes
 * them to the listener as a HomeWork object.
 */
package com.android.http.sdk.face.schoolServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.HomeWork;
import com.android.http.sdk.face.schoolServer.base.SchoolAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetHomeWorkInfoAction extends SchoolAbstractHttpPost<HomeWork> {
    /**
     * Required id of the homework entry. It is the only request field this action declares.
     */
    @JSONParam(necessity = true)
    private long homeworkId;

    public GetHomeWorkInfoAction(Context context,
                                 long homeworkId,
                                 ActionListener<HomeWork> actionListener) {
        super(context,actionListener);
        this.homeworkId = homeworkId;
    }


    @Override
    protected Type getFromType() {
        // The TypeToken names HomeWork as the reply type, matching the class's generic argument.
        return new TypeToken<HomeWork>() {}.getType();
    }
}
