/*
 * Fetches the banners of one type and reads the reply as a List of Banner.
 */
package com.android.http.sdk.face.commonServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.Banner;
import com.android.http.sdk.face.commonServer.base.CommonAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class QryBannersAction extends CommonAbstractHttpPost<List<Banner>> {

    public QryBannersAction(Context context, int type, ActionListener<List<Banner>> listener) {
        super(context, listener);
        // The int is stored as its decimal text, so a type of 3 is held as "3".
        this.type = String.valueOf(type);
    }

    /**
     * This field is not marked with necessity, unlike most parameters in these actions.
     */
    @JSONParam()
    private String type;//Banner类型

    @Override
    protected Type getFromType() {
        return new TypeToken<List<Banner>>() {
        }.getType();
    }
}
