/*
 * Fetches the current user's feedback records. It declares no fields and reads the reply as a List
 * of FeedBackInfo.
 */
package com.android.http.sdk.face.commonServer;

import android.content.Context;

import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.FeedBackInfo;
import com.android.http.sdk.face.commonServer.base.CommonAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class QryFeedBackInfoAction extends CommonAbstractHttpPost<List<FeedBackInfo>> {

    public QryFeedBackInfoAction(Context context, ActionListener<List<FeedBackInfo>> listener) {
        super(context, listener);
    }

    /**
     * Gson needs the anonymous subclass to keep the FeedBackInfo element type.
     */
    @Override
    protected Type getFromType() {
        return new TypeToken<List<FeedBackInfo>>() {
        }.getType();
    }
}
