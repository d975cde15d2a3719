/*
 * Base for requests to the school server. Subclasses keep the inherited request behaviour, and
 * only the target address changes.
 */
package com.android.http.sdk.face.schoolServer.base;

import android.content.Context;

import com.android.http.sdk.base.AbstractHttpPost;
import com.android.http.sdk.base.callback.ActionListener;

import shared.local.data.SharedStatic;

public abstract class SchoolAbstractHttpPost<T> extends AbstractHttpPost<T> {
    public SchoolAbstractHttpPost(Context context, ActionListener<T> actionListener) {
        super(context, actionListener);
    }

    @Override
    protected String getServerUrl() {
        // The static field is read on every call, so a later change to school_url applies to any
        // request that asks for the URL after that change.
        return SharedStatic.school_url;
    }
}
