/*
 * Collects row titles and listeners through addItem and builds the rows only inside show, so items
 * added or cleared between shows take effect the next time the dialog is shown. The two lists are
 * kept in step by index: addItem appends to both and clearData empties both. Each row is a padded
 * TextView laid out full width in a vertical LinearLayout, and the window is then sized to 80% of
 * the screen width.
 */
package com.netease.nim.demo.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quameza.android.jxt.parent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of actions, one row each; tapping a row closes the dialog and runs its listener.
 * (com.quameza.android.jxt.main.dialog.CustomAlertDialog is another thing: a frame around one
 * custom view.)
 */
public class CustomAlertDialog extends Dialog {

    /**
     * Callback for one row; it gets no arguments, so each row needs its own listener to tell which
     * was tapped.
     */
    public interface onSeparateItemClickListener {
        void onClick();
    }

    /**
     * Parallel to listeners: index i here pairs with index i there.
     */
    private final List<String> titles = new ArrayList<String>();
    private final List<onSeparateItemClickListener> listeners = new ArrayList<onSeparateItemClickListener>();
    private final LinearLayout itemsLayout;

    public CustomAlertDialog(Context context) {
        super(context, R.style.common_dialog);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setBackgroundColor(0xFFFFFFFF);
        setContentView(itemsLayout);
        setCanceledOnTouchOutside(true);
    }

    public void addItem(String title, onSeparateItemClickListener listener) {
        titles.add(title);
        listeners.add(listener);
    }

    public void clearData() {
        titles.clear();
        listeners.clear();
    }

    @Override
    public void show() {
        // Drops the rows of an earlier show so showing again does not duplicate them.
        itemsLayout.removeAllViews();
        // 16 dp in pixels; at density 2.0 this is 32 px on every side of a row.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            // A final copy per pass, so each click handler keeps its own row's listener.
            final onSeparateItemClickListener listener = listeners.get(i);
            TextView item = new TextView(getContext());
            item.setText(titles.get(i));
            item.setTextColor(0xFF333333);
            item.setTextSize(16);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // A null listener is allowed; tapping that row only closes the dialog.
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
            itemsLayout.addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The width is set after super.show(); on a screen 1080 px wide the dialog gets 864 px,
        // with height following the rows.
        super.show();
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
