package com.quameza.android.jxt.common.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks its listener for more rows when the user scrolls to its start (or end, as the
 * mode says), and stops asking at that side once a load brings fewer rows than it asked for.
 */
public class AutoRefreshListView extends ListView {

    public enum Mode {
        START, END, BOTH
    }

    public interface OnRefreshListener {
        void onRefreshFromStart();

        void onRefreshFromEnd();
    }

    private Mode mode = Mode.START;
    private OnRefreshListener refreshListener;
    private boolean refreshing = false;
    private boolean refreshingFromEnd = false;
    private boolean startHasMore = true;
    private boolean endHasMore = true;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    public AutoRefreshListView(Context context) {
        super(context);
        init();
    }

    public AutoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
                AutoRefreshListView.this.onScrollStateChanged(state);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only a scroll the user makes asks for more; laying out the first rows does not.
                if (scrollState == SCROLL_STATE_IDLE || refreshing || refreshListener == null || totalItemCount == 0) {
                    return;
                }
                if (firstVisibleItem == 0 && mode != Mode.END && startHasMore) {
                    refreshing = true;
                    refreshingFromEnd = false;
                    refreshListener.onRefreshFromStart();
                } else if (firstVisibleItem + visibleItemCount >= totalItemCount && mode != Mode.START && endHasMore) {
                    refreshing = true;
                    refreshingFromEnd = true;
                    refreshListener.onRefreshFromEnd();
                }
            }
        });
    }

    /**
     * Hook for lists that follow the scroll state.
     */
    protected void onScrollStateChanged(int scrollState) {
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * A load has ended with count rows of the requestCount asked for; with needOffset the rows
     * added at the start keep the row the user was looking at in place.
     */
    public void onRefreshComplete(int count, int requestCount, boolean needOffset) {
        refreshing = false;
        if (mode == Mode.END || refreshingFromEnd) {
            endHasMore = count >= requestCount;
        } else {
            startHasMore = count >= requestCount;
        }
        if (needOffset && count > 0 && mode != Mode.END && !refreshingFromEnd) {
            setSelection(count + getHeaderViewsCount());
        }
    }
}
