/*
 * Adds a spinner and two centred text views after the children inflated from XML, then toggles
 * visibility so that only the views of the chosen state show. Every child that is not one of those
 * three counts as content. Before onFinishInflate runs, the three fields are null, so show treats
 * every child as content.
 */
package com.quameza.android.jxt.cloudlearning.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps the content declared inside it in a layout and shows one of four states in its place:
 * loading, content, empty or error. getStatus answers the state shown, STATUS_CONTENT (1) once
 * the content is loaded.
 */
public class LoadingLayout extends FrameLayout {

    public static final int STATUS_LOADING = 0;
    public static final int STATUS_CONTENT = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;

    private View loadingView;
    private TextView emptyView;
    private TextView errorView;
    private int status = STATUS_CONTENT;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after inflation, so the state views draw above the content and the XML children
        // keep the indexes from 0.
        loadingView = new ProgressBar(getContext());
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView = stateText("暂无内容");
        errorView = stateText("加载失败");
        show(STATUS_CONTENT);
    }

    private TextView stateText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // Padding is in pixels, 60 above and below, and is not scaled by density.
        view.setPadding(0, 60, 0, 60);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    public void showLoading() {
        show(STATUS_LOADING);
    }

    public void showContent() {
        show(STATUS_CONTENT);
    }

    public void showEmpty() {
        show(STATUS_EMPTY);
    }

    public void showError() {
        show(STATUS_ERROR);
    }

    public int getStatus() {
        return status;
    }

    private void show(int status) {
        this.status = status;
        // Walks every child, so content made of several views is shown or hidden together; GONE
        // rather than INVISIBLE lets hidden views take no space.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible;
            if (child == loadingView) {
                visible = status == STATUS_LOADING;
            } else if (child == emptyView) {
                visible = status == STATUS_EMPTY;
            } else if (child == errorView) {
                visible = status == STATUS_ERROR;
            } else {
                visible = status == STATUS_CONTENT;
            }
            child.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
