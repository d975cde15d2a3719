/*
 * Queries the list of categories with no parameters and returns them as a List of Categorie.
 */
package com.android.http.sdk.face.moneycenter;

import android.content.Context;

import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.moneycenter.Categorie;
import com.android.http.sdk.face.moneycenter.base.MoneyAbstractHttpPost;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class QryCategoriesAction extends MoneyAbstractHttpPost<List<Categorie>> {

    public QryCategoriesAction(Context context, ActionListener<List<Categorie>> actionListener) {
        super(context, actionListener);
    }

    @Override
    protected Type getFromType() {
        // TypeToken is needed because a generic List type cannot be written as a class literal.
        return new TypeToken<List<Categorie>>(){}.getType();
    }
}
