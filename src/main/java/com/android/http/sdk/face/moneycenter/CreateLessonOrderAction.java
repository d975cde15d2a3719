/*
 * Creates an order for a lesson given its id; the reply type is LessonInfo rather than an order
 * object.
 */
package com.android.http.sdk.face.moneycenter;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.moneycenter.LessonInfo;
import com.android.http.sdk.face.moneycenter.base.MoneyAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CreateLessonOrderAction extends MoneyAbstractHttpPost<LessonInfo> {

    @JSONParam(necessity = true)
    private long lessonId;

    public CreateLessonOrderAction(Context context, long lessonId, ActionListener<LessonInfo> actionListener) {
        super(context, actionListener);
        this.lessonId = lessonId;
    }

    @Override
    protected Type getFromType() {
        // Kept in step with the class's type argument LessonInfo; changing one without the other
        // would no longer match the listener's type.
        return new TypeToken<LessonInfo>(){}.getType();
    }
}
