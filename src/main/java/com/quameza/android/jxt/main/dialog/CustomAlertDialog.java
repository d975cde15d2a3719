/*
 * Dialog that puts a supplied view into the custom_content frame of custom_dialog when it is
 * created. It then stretches the window to full width with content height and places it at the
 * requested gravity. Subclasses fill customView before the dialog is first shown.
 */
package com.quameza.android.jxt.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quameza.android.jxt.parent.R;

public class CustomAlertDialog extends Dialog {

    protected View customView;
    FrameLayout contentView;
    private int gravity;

    public CustomAlertDialog(Context context, int theme, int gravity) {
	super(context, theme);
	this.gravity = gravity;
    }

    public CustomAlertDialog(Context context, View view, int gravity, int theme) {
	this(context, theme, gravity);
	customView = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_dialog, null);
	contentView = (FrameLayout) view.findViewById(R.id.custom_content);
	// customView must already be set here, because onCreate runs on the first show and this is the
	// only place it is attached.
	contentView.addView(customView);
	setContentView(view);

	// Set after setContentView, so this width, height and gravity apply to the window that now
	// holds the content.
	getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	getWindow().setGravity(gravity);
    }

}
