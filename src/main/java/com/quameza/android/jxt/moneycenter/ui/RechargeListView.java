/*
 * A ListView that measures itself tall enough to show all of its rows and can ignore drag
 * gestures. onMeasure replaces the height spec so the list takes its full content height inside a
 * parent that scrolls. setMoveable sets the flag that dispatchTouchEvent checks.
 */
package com.quameza.android.jxt.moneycenter.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 长度固定ListView
 * 
 */
public class RechargeListView extends ListView {

	public RechargeListView(Context context) {
		super(context);
	}

	public RechargeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RechargeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * True by default, so drags scroll normally until setMoveable(false) is called.
	 */
	boolean mMoveable = true;

	public void setMoveable(boolean moveable) {

		mMoveable = moveable;

		/** 设置listview为不可滚动是，同时设置上下渐變色为false */
		setVerticalFadingEdgeEnabled(mMoveable);

	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Only ACTION_MOVE is swallowed; down and up events still reach super, so item taps keep
		// working while dragging is blocked.
		if ((ev.getAction() == MotionEvent.ACTION_MOVE) && (mMoveable == false)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large size lets the list measure every row and take their total
		// height; shifting right by 2 keeps the size inside the bits MeasureSpec leaves for it,
		// since its top two bits hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
