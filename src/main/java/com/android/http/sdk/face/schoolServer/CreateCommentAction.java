/*
 * POST action that creates a comment on the school server for a grade and class. It passes the
 * Long reply to the listener. Every constructor argument except the context and listener is copied
 * into a same-named field that carries @JSONParam.
 */
package com.android.http.sdk.face.schoolServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.schoolServer.base.SchoolAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CreateCommentAction extends SchoolAbstractHttpPost<Long> {
    @JSONParam(necessity = true)
    private long gradeId;
    @JSONParam(necessity = true)
    private long classId;
    @JSONParam(necessity = true)
    private int type;
    @JSONParam(necessity = true)
    private String content;
    @JSONParam(necessity = true)
    private int tag;
    @JSONParam(necessity = true)
    private int scope;
    /**
     * Of the seven annotated fields, studentIds is the only one without necessity = true. Several
     * students travel as this single String, not as a list.
     */
    @JSONParam()
    private String studentIds;

    public CreateCommentAction(Context context, long gradeId,
                               long classId, int type,
                               String content, int tag,
                               int scope, String studentIds,
                               ActionListener<Long> actionListener) {
        super(context,actionListener);
        this.gradeId = gradeId;
        this.classId = classId;
        this.type = type;
        this.content = content;
        this.tag = tag;
        this.scope = scope;
        this.studentIds = studentIds;
    }

    @Override
    protected Type getFromType() {
        // Long here must match the Long in the constructor's ActionListener, since both describe
        // the same reply.
        return new TypeToken<Long>() {
        }.getType();
    }
}
