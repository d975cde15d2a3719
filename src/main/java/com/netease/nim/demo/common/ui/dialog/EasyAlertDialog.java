/*
 * The setters only store text and listeners in fields; onCreate, which runs when the dialog is
 * first created, copies them into the easy_alert_dialog layout. Values set after that do not reach
 * the views. Buttons do not close the dialog by themselves, so a listener must dismiss it if it
 * should close.
 */
package com.netease.nim.demo.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quameza.android.jxt.parent.R;

/**
 * A plain dialog with an optional title, a message and up to two buttons.
 */
public class EasyAlertDialog extends Dialog {

    private CharSequence title;
    private CharSequence message;
    private CharSequence okText;
    private CharSequence cancelText;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    public EasyAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easy_alert_dialog);
        TextView titleView = (TextView) findViewById(R.id.easy_dialog_title);
        titleView.setText(title);
        // An empty or null title hides the title view instead of leaving a blank line.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.easy_dialog_message)).setText(message);
        setButton((Button) findViewById(R.id.easy_dialog_positive_btn), okText, okListener);
        setButton((Button) findViewById(R.id.easy_dialog_negative_btn), cancelText, cancelListener);
    }

    private void setButton(Button button, CharSequence text, View.OnClickListener listener) {
        // Only null text hides a button; an empty string still shows an empty button.
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setText(text);
        // With a null listener the button shows but a tap does nothing.
        button.setOnClickListener(listener);
    }

    /**
     * Overrides Dialog.setTitle to store the title for the layout's own title view instead.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void addPositiveButton(CharSequence text, View.OnClickListener listener) {
        okText = text;
        okListener = listener;
    }

    public void addNegativeButton(CharSequence text, View.OnClickListener listener) {
        cancelText = text;
        cancelListener = listener;
    }
}
