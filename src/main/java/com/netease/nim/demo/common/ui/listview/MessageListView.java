/*
 * Extends AutoRefreshListView with one event listener. A GestureDetector watches every touch
 * before the list handles it, size changes are forwarded after the superclass has handled them,
 * and scroll state changes report a finger scroll starting or, when the list goes idle, the last
 * row showing, through ListViewUtil.isLastMessageVisible. With no listener set, the size and
 * scroll signals go nowhere and a double tap is ignored.
 */
package com.netease.nim.demo.common.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.quameza.android.jxt.common.ui.listview.AutoRefreshListView;

/**
 * The message list: tells its listener when the user starts scrolling, reaches the bottom,
 * double-taps where there is no message and when its size changes (the keyboard opens).
 */
public class MessageListView extends AutoRefreshListView {

    public interface OnListViewEventListener {
        void onListViewStartScroll();

        void onListViewBlankDoubleClick();

        void onListViewSizeChanged(int w, int h, int oldw, int oldh);

        void onListViewScrollToBottom();
    }

    private OnListViewEventListener listener;
    private GestureDetector gestureDetector;

    public MessageListView(Context context) {
        super(context);
        init(context);
    }

    public MessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // pointToPosition gives INVALID_POSITION where no row lies, such as below the last
                // message of a short list.
                if (listener != null && pointToPosition((int) e.getX(), (int) e.getY()) == INVALID_POSITION) {
                    listener.onListViewBlankDoubleClick();
                }
                // Returning false leaves the touch to the list itself.
                return false;
            }
        });
    }

    public void setListViewEventListener(OnListViewEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector's result is ignored, so it only watches; scrolling and clicks stay with the
        // list.
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            listener.onListViewSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    protected void onScrollStateChanged(int scrollState) {
        if (listener == null) {
            return;
        }
        // TOUCH_SCROLL marks a drag by the finger; a fling after it starts is not reported.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            listener.onListViewStartScroll();
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && ListViewUtil.isLastMessageVisible(this)) {
            // Checked only once scrolling stops, so the bottom is reported when the list comes to
            // rest there.
            listener.onListViewScrollToBottom();
        }
    }
}
