/*
 * Looks up electronic card data by student code. The single required field is filled by the
 * constructor, and the reply is parsed as ECardStu.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;
import com.android.http.sdk.face.userServer.bean.ECardStu;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 通过学籍号查询电子卡
 */
public class QryECardByStudentCodeAction extends UserAbstractHttpPost<ECardStu> {
    @JSONParam(necessity = true)
    private String studentCode;//孩子学号

    public QryECardByStudentCodeAction(Context context, String studentCode, final ActionListener<ECardStu> actionListener) {
        super(context, actionListener);
        this.studentCode = studentCode;
    }

    @Override
    protected Type getFromType() {
        // The Gson type for the ECardStu reply, captured through TypeToken.
        return new TypeToken<ECardStu>() {
        }.getType();
    }


}
