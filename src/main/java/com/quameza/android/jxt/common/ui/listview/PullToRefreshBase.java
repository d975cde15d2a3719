/*
 * Turns vertical drags into a pull-to-refresh gesture on a wrapped scrolling view. The constructor
 * stacks the header, the view made by the subclass and the footer, then pads both end layouts out
 * of sight. Both touch handlers pass moves to checkDragStart, which decides whether a pull begins
 * and at which end. pullEvent then scrolls the whole layout and switches the end layout between
 * its pull and release states. Letting go past the threshold calls startRefreshing, which keeps
 * the end layout in view and calls the listener; touches are ignored until onRefreshComplete
 * resets both layouts and scrolls back.
 */
package com.quameza.android.jxt.common.ui.listview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps a scrolling view (T) between a header and a footer PullLoadingLayout. Pulling down at
 * the top (or up at the end) past the header's height and letting go starts a refresh, which the
 * listener runs and onRefreshComplete ends.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** A pull moves the layout by half the finger's travel. */
    private static final float FRICTION = 2.0f;

    /**
     * Which ends may be pulled; with DISABLED both touch handlers return false at once.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /**
         * True for PULL_FROM_START and BOTH; callers pair it with isReadyForPullStart, so a pull
         * also needs the view to be at its top.
         */
        boolean canPullStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Both styles draw the same header here. */
    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Told which end started the refresh, as read from currentMode in startRefreshing.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private Mode mode = Mode.PULL_FROM_START;
    /** PULL_FROM_START or PULL_FROM_END while a pull or refresh is under way. */
    private Mode currentMode;

    private T refreshableView;
    private PullLoadingLayout headerLayout;
    private PullLoadingLayout footerLayout;

    /**
     * Pixels a finger must travel before checkDragStart treats the move as a pull rather than a
     * tap.
     */
    private final int touchSlop;
    /**
     * initialY is fixed at ACTION_DOWN and is the origin of the pull distance; lastY is the
     * reference for the slop test until a drag starts, and after that the latest finger position.
     */
    private float initialY, lastY;
    private boolean beingDragged;
    /**
     * Set by pullEvent once the pull reaches the end layout's content size; read when the finger
     * lifts to choose between refreshing and snapping back.
     */
    private boolean releaseToRefresh;
    /**
     * True from startRefreshing until onRefreshComplete; both touch handlers return false while it
     * is set.
     */
    private boolean refreshing;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.PULL_FROM_START, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.PULL_FROM_START, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, null, mode, animStyle);
    }

    /**
     * createRefreshableView is called from this constructor, before the subclass's own field
     * initialisers have run, so it must rely only on its arguments.
     */
    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode, AnimationStyle animStyle) {
        super(context, attrs);
        this.mode = mode;
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerLayout = new PullLoadingLayout(context, true);
        footerLayout = new PullLoadingLayout(context, false);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, headerLayout.getContentSize()));
        // Height 0 with weight 1 gives the wrapped view whatever height the header and footer
        // leave.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, footerLayout.getContentSize()));
        // the header and footer sit just outside the visible area until pulled in
        setPadding(0, -headerLayout.getContentSize(), 0, -footerLayout.getContentSize());
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view shows its very first row, so a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the wrapped view shows its very last row, so a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Setting one kind of listener clears the other, so startRefreshing calls at most one.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /**
     * The labels of both the header and the footer.
     */
    public final ILoadingLayout getLoadingLayoutProxy() {
        // Builds a new forwarding object on each call; each setter applies the same value to both
        // the header and the footer.
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                headerLayout.setLastUpdatedLabel(label);
                footerLayout.setLastUpdatedLabel(label);
            }

            @Override
            public void setLoadingDrawable(Drawable drawable) {
                headerLayout.setLoadingDrawable(drawable);
                footerLayout.setLoadingDrawable(drawable);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                headerLayout.setPullLabel(pullLabel);
                footerLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                headerLayout.setRefreshingLabel(refreshingLabel);
                footerLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                headerLayout.setReleaseLabel(releaseLabel);
                footerLayout.setReleaseLabel(releaseLabel);
            }

            @Override
            public void setTextTypeface(Typeface tf) {
                headerLayout.setTextTypeface(tf);
                footerLayout.setTextTypeface(tf);
            }
        };
    }

    /** Whether the header is pulled in, as while a pull-down refresh runs. */
    public final boolean isHeaderShown() {
        // The layout scrolls to a negative Y to bring the header, which sits above the padded top,
        // into view.
        return getScrollY() < 0;
    }

    /** Whether the footer is pulled in, as while a pull-up refresh runs. */
    public final boolean isFooterShown() {
        return getScrollY() > 0;
    }

    /**
     * Ends the refresh under way: the labels go back to their pull text and the layout slides home.
     */
    public final void onRefreshComplete() {
        // Does nothing unless a refresh is running, so calling it again has no effect.
        if (refreshing) {
            refreshing = false;
            headerLayout.reset();
            footerLayout.reset();
            scrollTo(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled or refreshing, nothing is intercepted and the wrapped view keeps every
        // touch.
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        // Once a drag has started, later moves are taken from the child so that they reach
        // onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && beingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture resets both reference points and clears any drag left from an
                // earlier gesture.
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(event.getY());
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                // ACTION_DOWN is claimed only when an allowed end has been reached, so only then
                // does this view receive the moves that follow (&& binds tighter than ||).
                return mode.canPullStart() && isReadyForPullStart() || mode.canPullEnd() && isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    checkDragStart(event.getY());
                    return beingDragged;
                }
                // During a drag, every move updates lastY and lays the pull out again.
                lastY = event.getY();
                pullEvent();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // releaseToRefresh holds the result of the last pullEvent, so letting go below
                    // the threshold scrolls home without refreshing.
                    if (releaseToRefresh) {
                        startRefreshing();
                    } else {
                        scrollTo(0, 0);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * A move past the touch slop, towards an end the mode allows and the view has reached,
     * starts a pull.
     */
    private void checkDragStart(float y) {
        // dy is measured from lastY, which stays at the ACTION_DOWN point until a drag starts;
        // with a slop of 16, a finger 20 px below its down point, with the view at its top, starts
        // a pull from the start.
        float dy = y - lastY;
        if (Math.abs(dy) > touchSlop) {
            if (dy > 0 && mode.canPullStart() && isReadyForPullStart()) {
                // lastY moves to where the drag began, but pullEvent still measures the pull from
                // initialY, so the slop distance counts toward it.
                lastY = y;
                beingDragged = true;
                currentMode = Mode.PULL_FROM_START;
            } else if (dy < 0 && mode.canPullEnd() && isReadyForPullEnd()) {
                lastY = y;
                beingDragged = true;
                currentMode = Mode.PULL_FROM_END;
            }
        }
    }

    private void pullEvent() {
        PullLoadingLayout layout = currentMode == Mode.PULL_FROM_START ? headerLayout : footerLayout;
        // Clamps the distance to the pulled direction and divides it by FRICTION: a finger 150 px
        // below initialY gives min(-150, 0) / 2 = -75, scrolling the header 75 px into view, while
        // a finger that goes back above initialY gives 0 rather than showing the footer.
        int scroll = currentMode == Mode.PULL_FROM_START
                ? Math.round(Math.min(initialY - lastY, 0) / FRICTION)
                : Math.round(Math.max(initialY - lastY, 0) / FRICTION);
        scrollTo(0, scroll);
        // With a 60 px header, the -75 above passes the threshold and the header switches to its
        // release state.
        releaseToRefresh = Math.abs(scroll) >= layout.getContentSize();
        if (releaseToRefresh) {
            layout.releaseToRefresh();
        } else {
            layout.pullToRefresh();
        }
    }

    /**
     * Clears releaseToRefresh so the next gesture starts afresh, then holds the scroll at exactly
     * the end layout's size so that the layout stays fully shown.
     */
    private void startRefreshing() {
        refreshing = true;
        releaseToRefresh = false;
        if (currentMode == Mode.PULL_FROM_START) {
            headerLayout.refreshing();
            scrollTo(0, -headerLayout.getContentSize());
        } else {
            footerLayout.refreshing();
            scrollTo(0, footerLayout.getContentSize());
        }
        // OnRefreshListener takes precedence if set; OnRefreshListener2 is told the direction
        // taken from currentMode.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
