package com.quameza.android.jxt.common.ui.listview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

public class EWXListView extends PullToRefreshListView {

	public EWXListView(Context context) {
		super(context);
	}

	public EWXListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public EWXListView(Context context, Mode mode) {
		super(context, mode);
	}

	public EWXListView(Context context, Mode mode, AnimationStyle animStyle) {
		super(context, mode, animStyle);
	}

	@Override
	protected ListView createListView(Context context, AttributeSet attrs) {
		ListView lv;
		// Version check chooses the list class: SDK 9 and above get InternalListViewSDK9, older
		// devices get PinnedHeaderListView.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			lv = new InternalListViewSDK9(context, attrs);
		}else {
			lv = new PinnedHeaderListView(context, attrs);
		}
		return lv;
	}
}
