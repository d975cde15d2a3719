/*
 * Drives the pull-to-refresh list with synthetic touch events and records which refresh callbacks
 * fire in the calls list. Each list is first measured and laid out at 480 by 800, so the gestures
 * act on a sized view. The first test checks that a long pull starts one refresh and ignores
 * further pulls until onRefreshComplete, after which the opposite pull fires the other callback.
 * The second checks that a short pull, or a pull in a direction the mode forbids, fires nothing.
 */
package com.quameza.android.jxt.common;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.quameza.android.jxt.common.ui.listview.EWXListView;
import com.quameza.android.jxt.common.ui.listview.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    /**
     * Holds callback names in firing order. JUnit builds a new test instance for each method, so
     * every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<String>();

    private EWXListView newList(PullToRefreshBase.Mode mode) {
        EWXListView list = new EWXListView(RuntimeEnvironment.getApplication());
        list.setMode(mode);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        // Gives the view a fixed 480 by 800 size and position, so scroll offsets and drags act on
        // a laid-out view.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** A finger moving from fromY to toY, in steps the list sees as a drag. */
    private void drag(View view, float fromY, float toY) {
        // All four events share the down time t, which makes them one gesture. The move to the
        // midpoint lets the list see motion before the final position.
        long t = SystemClock.uptimeMillis();
        float mid = (fromY + toY) / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, mid, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullingFarEnoughRefreshesOnceUntilComplete() {
        EWXListView list = newList(PullToRefreshBase.Mode.BOTH);

        drag(list, 100, 600);
        assertEquals("[down]", calls.toString());
        assertTrue(list.isRefreshing());

        // A second long pull while the list is still refreshing must not add another down call.
        drag(list, 100, 600);
        assertEquals("a refresh under way takes no second pull", 1, calls.size());

        list.onRefreshComplete();
        assertFalse(list.isRefreshing());
        assertEquals(0, list.getScrollY());

        // Dragging from 600 up to 100 pulls from the end, which fires the up callback now that the
        // earlier refresh has completed.
        drag(list, 600, 100);
        assertEquals("[down, up]", calls.toString());
    }

    @Test
    public void shortPullOrPullTheModeForbidsDoesNothing() {
        EWXListView list = newList(PullToRefreshBase.Mode.BOTH);
        // A 50-pixel drag is too short to refresh, and the list springs back to scroll 0.
        drag(list, 100, 150);
        assertEquals(0, calls.size());
        assertEquals(0, list.getScrollY());

        // PULL_FROM_END ignores a downward pull and DISABLED ignores an upward one. Both lists
        // report into the same calls list, so either firing would show up.
        drag(newList(PullToRefreshBase.Mode.PULL_FROM_END), 100, 600);
        drag(newList(PullToRefreshBase.Mode.DISABLED), 600, 100);
        assertEquals(0, calls.size());
    }
}
