/*
 * Removes the link between a student and one parent. Both IDs are required, and the reply is typed
 * as String.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 解除孩子家长关系
 */
public class UnbindChildParentAction extends UserAbstractHttpPost<String> {
    @JSONParam(necessity = true)
    private long studentId;//学生ID

    /**
     * Identifies which of the student's parents is unlinked.
     */
    @JSONParam(necessity = true)
    private long parentId;//家长ID


    public UnbindChildParentAction(Context context, long studentId, long parentId, final ActionListener<String> actionListener) {
        super(context, actionListener);
        this.studentId = studentId;
        this.parentId = parentId;
    }

    @Override
    protected Type getFromType() {
        // The String reply type, captured with TypeToken.
        return new TypeToken<String>() {
        }.getType();
    }


}
