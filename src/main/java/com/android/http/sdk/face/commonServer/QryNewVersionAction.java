/*
 * Checks for a newer app version. It carries no parameters, is marked with PublicCMD, and reads
 * the reply as a Version object.
 */
package com.android.http.sdk.face.commonServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.PublicCMD;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.Version;
import com.android.http.sdk.face.commonServer.base.CommonAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

@PublicCMD
public class QryNewVersionAction extends CommonAbstractHttpPost<Version> {


    public QryNewVersionAction(Context context, ActionListener<Version> listener) {
        super(context, listener);
    }

    /**
     * Gson reads the reply into a single Version object; no list is involved.
     */
    @Override
    protected Type getFromType() {
        return new TypeToken<Version>() {
        }.getType();
    }
}
