/*
 * CommonDialog that shows a fixed "添加成功" title, the message passed in, and only its confirm button
 * because cancel is hidden.
 */
package com.quameza.android.jxt.setting.dialog;

import android.content.Context;
import android.view.View;

import com.quameza.android.jxt.common.ui.dialog.CommonDialog;

public class ConfirmDialog extends CommonDialog {

	private String txtStr;

	public ConfirmDialog(Context context, String data) {
		super(context);
		vTitle.setVisibility(View.VISIBLE);
		vTitle.setText("添加成功");
		tvText.setText(data);
		vCancel.setVisibility(View.GONE);
	}
};
