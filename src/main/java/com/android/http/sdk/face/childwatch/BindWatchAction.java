/*
 * Builds a bind request from a watch id and a student id, both marked necessity = true, plus
 * optional nickname, SIM phone, SOS phone and head image fields. The reply reaches the listener as
 * a String. All values are set only in the constructor.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class BindWatchAction extends ChildWatchAbstracHttpPost<String> {

    @JSONParam
    private String nickName;

    @JSONParam(necessity = true)
    private String watchId;

    @JSONParam
    private String simPhone;

    @JSONParam
    private String sosPhone;

    @JSONParam
    private String headImg;

    @Deprecated
    private String smsCode;

    @JSONParam(necessity = true)
    private String studentId;


    public BindWatchAction(Context context, String nickName, String watchId, String simPhone, String sosPhone, String headImg, String smsCode, String studentId, ActionListener<String> listener) {
        super(context, listener);
        this.nickName = nickName;
        this.watchId = watchId;
        this.simPhone = simPhone;
        this.sosPhone = sosPhone;
        this.headImg = headImg;
        this.smsCode = smsCode;
        this.studentId = studentId;
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<String>() {
        }.getType();
    }
}
