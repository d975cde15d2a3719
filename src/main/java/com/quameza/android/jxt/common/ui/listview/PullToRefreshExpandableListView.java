/*
 * Puts an ExpandableListView inside PullToRefreshBase and reuses the static checks of
 * PullToRefreshListView to tell when its first or last row is fully in view.
 */
package com.quameza.android.jxt.common.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that refreshes when pulled down at its top or up at its end.
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        // The layout attributes given to this view pass on to the inner list, which gets
        // android.R.id.list as its id.
        ExpandableListView lv = new ExpandableListView(context, attrs);
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // ExpandableListView is a ListView, so the ListView checks apply to it unchanged.
        return PullToRefreshListView.isFirstItemVisible(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return PullToRefreshListView.isLastItemVisible(getRefreshableView());
    }
}
