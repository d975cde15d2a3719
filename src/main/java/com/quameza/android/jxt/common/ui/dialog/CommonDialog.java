/*
 * A dialog in the common_dialog style that shows a title, a text, an OK view and a cancel view; a
 * touch outside the dialog cancels it. Both buttons go through one listener to clickOk or
 * clickCancel, which only dismiss the dialog, so subclasses override them to act. The constructor
 * must run findViews before setListeners, because setListeners uses the views that findViews
 * assigns.
 */
package com.quameza.android.jxt.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quameza.android.jxt.parent.R;

public class CommonDialog extends Dialog {

	protected TextView tvText;
	protected View vCancel;
	protected View vDivider;
	protected View tvOk;
	protected TextView vTitle;

	private Context context;

	public CommonDialog(Context context) {
		super(context, R.style.common_dialog);
		this.context = context;
		setCanceledOnTouchOutside(true);
		findViews();
		setListeners();
	}

	private void findViews() {
		View view = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
		tvText = (TextView) view.findViewById(R.id.common_dialog_text);
		tvOk = view.findViewById(R.id.common_dialog_ok);
		vDivider = view.findViewById(R.id.common_dialog_divider);
		vCancel = view.findViewById(R.id.common_dialog_cancel);
		vTitle = (TextView) view.findViewById(R.id.common_dialog_title);
		setContentView(view);
	}

	/**
	 * One listener instance serves both buttons and dispatches on the clicked view's id.
	 */
	private void setListeners() {
		ClickListener l = new ClickListener();
		tvOk.setOnClickListener(l);
		vCancel.setOnClickListener(l);
	}

	private class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// A click on any view other than these two ids falls through and does nothing.
			switch (v.getId()) {
				case R.id.common_dialog_cancel:
					clickCancel(v);
					break;
				case R.id.common_dialog_ok:
					clickOk(v);
					break;
			}
		}
	}

	/**
	 * 点击ok
	 *
	 * @param v
	 */
	protected void clickOk(View v) {
		this.dismiss();
	}

	/**
	 * 点击cancel
	 *
	 * @param v
	 */
	protected void clickCancel(View v) {
		this.dismiss();
	}
}
