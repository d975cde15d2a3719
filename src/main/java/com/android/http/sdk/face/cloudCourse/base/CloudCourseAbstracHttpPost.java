/*
 * Base for cloud-course request actions. Both constructors pass either a single-result or a paged
 * listener unchanged to AbstractHttpPost, and getServerUrl points every subclass at
 * SharedStatic.cloudcourse_url.
 */
package com.android.http.sdk.face.cloudCourse.base;

import android.content.Context;

import com.android.http.sdk.base.AbstractHttpPost;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.base.callback.PageActionListener;

import shared.local.data.SharedStatic;

public abstract class CloudCourseAbstracHttpPost<T> extends AbstractHttpPost<T> {

    public CloudCourseAbstracHttpPost(Context context, ActionListener<T> listener) {
        super(context, listener);
    }

    public CloudCourseAbstracHttpPost(Context context, PageActionListener<T> listener) {
        super(context, listener);
    }

    @Override
    protected String getServerUrl() {
        // The static field is read each time this method runs, not copied at construction, so a
        // changed value is seen on the next call.
        return SharedStatic.cloudcourse_url;
    }
}
