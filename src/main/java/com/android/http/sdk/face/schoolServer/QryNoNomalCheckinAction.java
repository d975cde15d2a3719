/*
 * POST action that asks the school server for NoNomalCheckin data for one class on one date. The
 * class is given by gradeId and classId, and the reply arrives as a single NoNomalCheckin object.
 */
package com.android.http.sdk.face.schoolServer;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.NoNomalCheckin;
import com.android.http.sdk.face.schoolServer.base.SchoolAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class QryNoNomalCheckinAction extends SchoolAbstractHttpPost<NoNomalCheckin> {
    @JSONParam(necessity = true)
    private long gradeId;
    @JSONParam(necessity = true)
    private long classId;
    /**
     * The date travels as a String. This class neither parses nor checks it, so the caller must
     * supply the form the server accepts.
     */
    @JSONParam(necessity = true)
    private String date;

    /**
     * The arguments run grade, class, date. Both ids are long, so swapping them would still
     * compile.
     */
    public QryNoNomalCheckinAction(Context context,
                                   long gradeId,
                                   long classId,
                                   String date,
                                   ActionListener<NoNomalCheckin> actionListener) {
        super(context,actionListener);
        this.gradeId = gradeId;
        this.classId = classId;
        this.date = date;
    }

    @Override
    protected Type getFromType() {
        // A single NoNomalCheckin object is expected, not a list.
        return new TypeToken<NoNomalCheckin>() {}.getType();
    }
}
