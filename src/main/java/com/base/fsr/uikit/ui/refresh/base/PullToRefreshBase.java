/*
 * Subclasses the pull-to-refresh view from com.quameza and adds two listener interfaces of its
 * own. Each setter wraps the given listener in the parent's listener type, and when the parent
 * fires, the wrapper calls the given listener with this view instead of the parent-typed argument.
 * Code typed against this package therefore never handles the parent's types.
 */
package com.base.fsr.uikit.ui.refresh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The library's name for com.quameza.android.jxt.common.ui.listview.PullToRefreshBase, which does
 * the work; only its listeners are the library's own, handing this view to the callback.
 */
public abstract class PullToRefreshBase<T extends View>
        extends com.quameza.android.jxt.common.ui.listview.PullToRefreshBase<T> {

    /**
     * Single callback for either pull direction.
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Separate callbacks for pull-down and pull-up.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public PullToRefreshBase(Context context) {
        super(context);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Final, so subclasses cannot bypass the wrapping; the inner call resolves to the parent's
     * overload because the argument is the parent's listener type.
     */
    public final void setOnRefreshListener(final OnRefreshListener<T> listener) {
        setOnRefreshListener(new com.quameza.android.jxt.common.ui.listview.PullToRefreshBase.OnRefreshListener<T>() {
            @Override
            public void onRefresh(com.quameza.android.jxt.common.ui.listview.PullToRefreshBase<T> refreshView) {
                // Passes this view, so the callback gets the same object whatever argument the
                // parent supplied.
                listener.onRefresh(PullToRefreshBase.this);
            }
        });
    }

    /**
     * Same wrapping as above for the two-direction listener.
     */
    public final void setOnRefreshListener(final OnRefreshListener2<T> listener) {
        setOnRefreshListener(new com.quameza.android.jxt.common.ui.listview.PullToRefreshBase.OnRefreshListener2<T>() {
            @Override
            public void onPullDownToRefresh(com.quameza.android.jxt.common.ui.listview.PullToRefreshBase<T> refreshView) {
                listener.onPullDownToRefresh(PullToRefreshBase.this);
            }

            @Override
            public void onPullUpToRefresh(com.quameza.android.jxt.common.ui.listview.PullToRefreshBase<T> refreshView) {
                listener.onPullUpToRefresh(PullToRefreshBase.this);
            }
        });
    }
}
