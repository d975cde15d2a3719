/*
 * Callback that receives the ChildInfo the user picked.
 */
package com.quameza.android.jxt.common.ui.popwindow;

import com.android.http.sdk.bean.ChildInfo;

public interface SelectChildListener {
	void onSelect(ChildInfo child);
}
