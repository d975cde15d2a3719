/*
 * POST action that declares no request fields of its own and reads back a list of CommentModel
 * entries for the listener.
 */
package com.android.http.sdk.face.schoolServer;

import android.content.Context;

import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.CommentModel;
import com.android.http.sdk.face.schoolServer.base.SchoolAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class QryCommentModelsAction extends SchoolAbstractHttpPost<List<CommentModel>> {

    public QryCommentModelsAction(Context context,
                                  ActionListener<List<CommentModel>> actionListener) {
        super(context,actionListener);
    }

    @Override
    protected Type getFromType() {
        // A TypeToken is needed because List<CommentModel> loses its element type at run time
        // under erasure. A class literal could only describe a raw List.
        return new TypeToken<List<CommentModel>>(){}.getType();
    }
}
