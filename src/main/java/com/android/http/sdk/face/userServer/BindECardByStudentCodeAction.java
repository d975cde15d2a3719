/*
 * Request that binds an electronic card number to a child, given the child's ID and student code.
 * The three constructor arguments fill the required @JSONParam fields, and the reply is typed as
 * String.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 通过学籍号绑定电子卡
 */
public class BindECardByStudentCodeAction extends UserAbstractHttpPost<String> {
    @JSONParam(necessity = true)
    private long studentId;//孩子ID

    @JSONParam(necessity = true)
    private String studentCode;//孩子学籍号

    @JSONParam(necessity = true)
    private String ecardNo;//电子卡号


    public BindECardByStudentCodeAction(Context context, long studentId, String studentCode, String ecardNo, final ActionListener<String> actionListener) {
        super(context, actionListener);
        this.studentId = studentId;
        this.studentCode = studentCode;
        this.ecardNo = ecardNo;
    }

    @Override
    protected Type getFromType() {
        // Returns the String type, captured by a Gson TypeToken, for reading the reply.
        return new TypeToken<String>() {
        }.getType();
    }


}
