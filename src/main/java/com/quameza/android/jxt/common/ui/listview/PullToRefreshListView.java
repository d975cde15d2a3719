/*
 * Supplies a ListView to PullToRefreshBase along with the two edge tests that allow a pull to
 * begin. createRefreshableView wraps the overridable createListView and assigns android.R.id.list.
 * The setters forward to the inner list, and the package-level static checks are shared with
 * PullToRefreshExpandableListView.
 */
package com.quameza.android.jxt.common.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down at its top or up at its end.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    /**
     * The list inside; it takes the attributes given to this view in the layout.
     */
    protected ListView createListView(Context context, AttributeSet attrs) {
        return new InternalListViewSDK9(context, attrs);
    }

    @Override
    protected final ListView createRefreshableView(Context context, AttributeSet attrs) {
        // final, so every subclass's list gets the same id; subclasses change the list by
        // overriding createListView, which runs during the base constructor.
        ListView lv = createListView(context, attrs);
        lv.setId(android.R.id.list);
        return lv;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        getRefreshableView().setOnItemLongClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isFirstItemVisible(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isLastItemVisible(getRefreshableView());
    }

    static boolean isFirstItemVisible(ListView list) {
        // An empty list, or one with no children laid out yet, counts as being at both ends, so a
        // pull is allowed on it.
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        View first = list.getChildAt(0);
        // At the top only when position 0 is the first child and its top edge is not above the top
        // padding; a first row scrolled up by even one pixel fails.
        return list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
    }

    static boolean isLastItemVisible(ListView list) {
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // Mirrors the top test: with 20 items the last visible position must be 19, and the last
        // child's bottom must lie within the height less the bottom padding.
        return list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    /**
     * The inner list; an empty view set on it goes to the list itself.
     */
    protected class InternalListViewSDK9 extends ListView implements EmptyViewMethodAccessor {

        public InternalListViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            // Passes the view straight to ListView.setEmptyView.
            super.setEmptyView(emptyView);
        }
    }
}
