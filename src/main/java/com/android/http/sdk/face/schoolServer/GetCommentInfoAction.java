/*
 * POST action that fetches one comment by its id from the school server and delivers it to the
 * listener as a Comment bean.
 */
package com.android.http.sdk.face.schoolServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.Comment;
import com.android.http.sdk.face.schoolServer.base.SchoolAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetCommentInfoAction extends SchoolAbstractHttpPost<Comment> {
    /**
     * Required id of the comment to fetch, set once in the constructor.
     */
    @JSONParam(necessity = true)
    private long commentId;

    public GetCommentInfoAction(Context context,
                                long commentId,
                                ActionListener<Comment> actionListener){
        super(context,actionListener);
        this.commentId = commentId;
    }

    @Override
    protected Type getFromType() {
        // The anonymous TypeToken subclass captures Comment as the target type. It must match the
        // class's type argument.
        return new TypeToken<Comment>(){}.getType();
    }
}
