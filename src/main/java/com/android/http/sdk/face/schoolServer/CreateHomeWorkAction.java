/*
 * POST action that creates a homework entry for one grade, class and course on the school server.
 * The Long reply goes to the listener. The text, attachment urls and overTime are sent as
 * annotated fields that the constructor fills.
 */
package com.android.http.sdk.face.schoolServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.schoolServer.base.SchoolAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CreateHomeWorkAction extends SchoolAbstractHttpPost<Long> {
    @JSONParam(necessity = true)
    private long gradeId;
    @JSONParam(necessity = true)
    private long classId;
    @JSONParam(necessity = true)
    private long courseId;
    @JSONParam(necessity = true)
    private String content;
    /**
     * attachUrls is the one field here without necessity = true. Several urls are carried as one
     * String rather than a list.
     */
    @JSONParam()
    private String attachUrls;
    /**
     * overTime is a plain long that goes out exactly as the caller passed it.
     */
    @JSONParam(necessity = true)
    private long overTime;

    public CreateHomeWorkAction(Context context, long gradeId,
                                long classId, long courseId,
                                String content, String attachUrls,
                                long overTime, ActionListener<Long> actionListener) {
        super(context,actionListener);
        this.gradeId = gradeId;
        this.classId = classId;
        this.courseId = courseId;
        this.content = content;
        this.attachUrls = attachUrls;
        this.overTime = overTime;
    }

    @Override
    protected Type getFromType() {
        // Must stay in step with the class's type argument Long, since the listener receives a
        // value of this type.
        return new TypeToken<Long>() {
        }.getType();
    }
}
