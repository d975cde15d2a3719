/*
 * Request that reports the electronic card of one student, identified by ID, as lost. The reply is
 * typed as a String.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class LostECardAction extends UserAbstractHttpPost<String> {

    @JSONParam(necessity = true)
    private long studentId;//学生ID

    public LostECardAction(Context context, long studentId, ActionListener<String> actionListener) {
        super(context, actionListener);
        this.studentId = studentId;
    }

    @Override
    protected Type getFromType() {
        // TypeToken keeps the String reply type available at run time.
        return new TypeToken<String>() {
        }.getType();
    }

}
