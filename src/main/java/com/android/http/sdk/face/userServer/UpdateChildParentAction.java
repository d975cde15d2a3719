/*
 * Updates a parent's details for one student. The constructor copies the parent ID, name, sex, ID
 * card number and main flag from a StuParent into the request fields. Only the two IDs are
 * required; the other fields may be null if the StuParent holds null.
 */
package com.android.http.sdk.face.userServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.base.UserAbstractHttpPost;
import com.android.http.sdk.face.userServer.bean.StuParent;
import com.google.gson.reflect.TypeToken;
import com.quameza.android.jxt.common.util.Util;

import java.lang.reflect.Type;

/**
 * 更新孩子的家长
 */
public class UpdateChildParentAction extends UserAbstractHttpPost<String> {
    @JSONParam(necessity = true)
    private long studentId;//孩子ID

    @JSONParam(necessity = true)
    private long parentId;//家长ID

    @JSONParam()
    private String name;//姓名
    @JSONParam()
    private String sex;//性别
    @JSONParam()
    private String idCardNo;//身份证号码
    /**
     * Stays null unless the parent's isMain value passes the check in the constructor.
     */
    @JSONParam()
    private String setMain;//设置为主账号

    public UpdateChildParentAction(Context context, long studentId, StuParent parent, final ActionListener<String> actionListener) {
        super(context, actionListener);
        this.studentId = studentId;
        // parent must not be null, because it is dereferenced here.
        this.parentId = parent.getParentId();
        this.name = parent.getName();
        this.sex = parent.getSex();
        this.idCardNo = parent.getIdCardNo();
        // This Util comes from the common util package. An empty isMain, for example, leaves
        // setMain unset.
        if (Util.isNotEmpty(parent.getIsMain())) {
            this.setMain = parent.getIsMain();
        }
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<String>() {
        }.getType();
    }


}
