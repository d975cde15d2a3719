package com.quameza.android.jxt.common.ui.listview;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Texts and images shown by the pull-to-refresh header and footer in each state.
 */
public interface ILoadingLayout {

	public void setLastUpdatedLabel(CharSequence label);

	public void setLoadingDrawable(Drawable drawable);

	public void setPullLabel(CharSequence pullLabel);

	public void setRefreshingLabel(CharSequence refreshingLabel);

	public void setReleaseLabel(CharSequence releaseLabel);

	public void setTextTypeface(Typeface tf);
}
