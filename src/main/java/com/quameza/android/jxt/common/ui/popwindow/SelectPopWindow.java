/*
 * A full-width, focusable popup that lists children in a single-row GridView under a line naming
 * the current child. The popup is also the adapter's delegate, supplying one view type with
 * ChildHolder rows that are not enabled as list items. It is the ChildHolder event listener as
 * well, so tapping an avatar goes from onChildViewClick to SelectChildListener.onSelect and then
 * updates the current-child text. Each constructor calls initAdapter before findView, because
 * setGridView attaches the adapter. The grid's width and column count come from the list size
 * once, at construction.
 */
package com.quameza.android.jxt.common.ui.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.http.sdk.bean.ChildInfo;
import com.quameza.android.jxt.ContactCache;
import com.quameza.android.jxt.common.util.sys.ScreenUtil;
import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.common.adapter.TAdapterDelegate;
import com.netease.nim.demo.common.adapter.TViewHolder;

import java.util.ArrayList;
import java.util.List;

import shared.local.data.SharedStatic;

public class SelectPopWindow extends PopupWindow implements TAdapterDelegate, ChildHolder.ChildHolderEventListener {
	GridView gridView;
	private Context context;
	private ChildSelectAdapter adapter;
	private SelectChildListener listener;
	private TextView currentTV;
	private List<ChildInfo> childrenList;

	/**
	 * This constructor starts with an empty list, so the grid gets zero columns and zero width.
	 */
	public SelectPopWindow(Context context, SelectChildListener Listener) {
		super(context);
		this.context = context;
		this.listener = Listener;
		this.childrenList = new ArrayList<ChildInfo>();
		initAdapter();
		findView();
	}
/**
 * The only constructor that fills childrenList from the caller; the other starts with an empty
 * list.
 */
public SelectPopWindow(Context context, SelectChildListener Listener,final List<ChildInfo> list) {
		super(context);
		this.context = context;
		this.listener = Listener;
		// The caller's list is passed to the adapter as is.
		this.childrenList = list;
		initAdapter();
		findView();
	}
	private void initAdapter() {
		adapter = new ChildSelectAdapter(context, childrenList, this);
		adapter.setEventListener(this);
	}

	void findView() {
		View view = LayoutInflater.from(context).inflate(R.layout.select_child_lay, null);
		currentTV = (TextView) view.findViewById(R.id.child_current_textview);
		// The first text names the child whose id SharedStatic holds, falling back to the id as
		// text when no name is cached.
		currentTV.setText(context.getString(R.string.current_child_name, ContactCache.getStudentName(SharedStatic.getChildId(), String.valueOf(SharedStatic.getChildId()))));
		gridView = (GridView) view.findViewById(R.id.child_member_grid);
		setGridView();
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(false);
		setFocusable(true);
		setContentView(view);


	}

	void setGridView() {
		int size = childrenList.size();
		int length = 56;
		// Each cell takes 56 dp plus a 4 dp allowance. For example, 3 children at density 2.0 give
		// a grid 3 * 60 * 2 = 360 px wide and columns of 112 px, with the 5 px spacing set below
		// in raw pixels.
		int gridviewWidth = (int) (size * (length + 4) * (ScreenUtil.density));
		int itemWidth = (int) (length * ScreenUtil.density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(itemWidth);
		gridView.setHorizontalSpacing(5);
		gridView.setStretchMode(GridView.NO_STRETCH);
		// One column per child puts every child in a single row.
		gridView.setNumColumns(size);
		gridView.setSelector(R.color.transparent);
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The adapter is refreshed each time scrolling comes to rest.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		// Returning true consumes every touch event this listener receives, so GridView's own
		// handling of those events does not run. Each such event only refreshes the adapter.
		gridView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				adapter.notifyDataSetChanged();
				return true;
			}
		});
		gridView.setAdapter(adapter);
	}


	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
		return ChildHolder.class;
	}

	@Override
	public boolean enabled(int position) {
		// Rows are not selectable as list items; picking a child goes through the avatar click in
		// ChildHolder instead.
		return false;
	}

	@Override
	public void onChildViewClick(ChildInfo child) {
		// The listener is called without a null check, so the constructor's listener must not be
		// null. The new text uses ChildInfo's own name, not the ContactCache lookup used for the
		// first text.
		listener.onSelect(child);
		currentTV.setText(context.getString(R.string.current_child_name, child.getName()));
	}

}
