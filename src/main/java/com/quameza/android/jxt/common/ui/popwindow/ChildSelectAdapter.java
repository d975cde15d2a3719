package com.quameza.android.jxt.common.ui.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.http.sdk.bean.ChildInfo;
import com.netease.nim.demo.common.adapter.TAdapter;
import com.netease.nim.demo.common.adapter.TAdapterDelegate;

import java.util.List;

/**
 * The children of the selection pop-up, each drawn by a ChildHolder that reports taps on its head
 * image to the event listener.
 */
public class ChildSelectAdapter extends TAdapter<ChildInfo> {

	private ChildHolder.ChildHolderEventListener eventListener;

	public ChildSelectAdapter(Context context, List<ChildInfo> items, TAdapterDelegate delegate) {
		super(context, items, delegate);
	}

	public void setEventListener(ChildHolder.ChildHolderEventListener eventListener) {
		this.eventListener = eventListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		((ChildHolder) view.getTag()).setEventListener(eventListener);
		return view;
	}
}
