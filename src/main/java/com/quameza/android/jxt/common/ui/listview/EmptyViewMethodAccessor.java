package com.quameza.android.jxt.common.ui.listview;

import android.view.View;

/**
 * Lets the pull-to-refresh wrapper set the empty view either through its own logic or directly on
 * the inner list.
 */
public interface EmptyViewMethodAccessor {

	public void setEmptyView(View emptyView);

	public void setEmptyViewInternal(View emptyView);

}
