/*
 * Fetches start-page data. It is marked with PublicCMD, carries no parameters, and reads the reply
 * as a single StartPage object rather than a list.
 */
package com.android.http.sdk.face.commonServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.PublicCMD;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.StartPage;
import com.android.http.sdk.face.commonServer.base.CommonAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

@PublicCMD
public class QryStartPagesAction extends CommonAbstractHttpPost<StartPage> {

    public QryStartPagesAction(Context context, ActionListener<StartPage> listener) {
        super(context, listener);
    }

    /**
     * The result is one StartPage, so any list of pages the server returns would have to sit
     * inside that bean.
     */
    @Override
    protected Type getFromType() {
        return new TypeToken<StartPage>() {
        }.getType();
    }
}
