/*
 * Queries system properties with no parameters and returns them as a List of SystemProperties; the
 * constructor only forwards the Context and listener.
 */
package com.android.http.sdk.face.moneycenter;

import android.content.Context;

import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.moneycenter.SystemProperties;
import com.android.http.sdk.face.moneycenter.base.MoneyAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class QrySystemPropertiesAction extends MoneyAbstractHttpPost<List<SystemProperties>> {

    public QrySystemPropertiesAction(Context context, ActionListener<List<SystemProperties>> actionListener) {
        super(context, actionListener);
    }

    @Override
    protected Type getFromType() {
        // Must stay a List type to match the class's type argument and the listener.
        return new TypeToken<List<SystemProperties>>(){}.getType();
    }
}
