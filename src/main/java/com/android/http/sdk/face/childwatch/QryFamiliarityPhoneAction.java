/*
 * Sends a watch id and delivers the reply as one FamiliarityPhone object.
 */
package com.android.http.sdk.face.childwatch;

import android.content.Context;

import com.android.http.sdk.base.annotations.JSONParam;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.FamiliarityPhone;
import com.android.http.sdk.face.childwatch.base.ChildWatchAbstracHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class QryFamiliarityPhoneAction extends ChildWatchAbstracHttpPost<FamiliarityPhone> {

    @JSONParam(necessity = true)
    private String watchId;

    /**
     * The listener parameter has no type argument, so the compiler does not tie the callback to
     * FamiliarityPhone. getFromType alone fixes the decoded type.
     */
    public QryFamiliarityPhoneAction(Context context, String watchId, ActionListener listener) {
        super(context, listener);
        this.watchId = watchId;
    }

    @Override
    protected Type getFromType() {
        return new TypeToken<FamiliarityPhone>(){}.getType();
    }
}
