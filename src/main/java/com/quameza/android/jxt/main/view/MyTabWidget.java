package com.quameza.android.jxt.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quameza.android.jxt.main.reminder.ReminderItem;
import com.quameza.android.jxt.main.reminder.ReminderSettings;
import com.quameza.android.jxt.parent.R;

/**
 * The bottom bar of the main screen: the home grid, recent chats, contacts and settings tabs
 * (ConstantValues' fragment indexes), the current one marked, each with a badge for what is unread.
 */
public class MyTabWidget extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    private static final int[] LABELS = {R.string.interaction, R.string.message, R.string.contract, R.string.setting};

    private final TextView[] labels = new TextView[LABELS.length];
    private final TextView[] badges = new TextView[LABELS.length];

    private OnTabSelectedListener listener;

    public MyTabWidget(Context context) {
        this(context, null);
    }

    public MyTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < LABELS.length; i++) {
            addView(createTab(context, i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private View createTab(Context context, final int index) {
        FrameLayout tab = new FrameLayout(context);
        TextView label = new TextView(context);
        label.setText(LABELS[index]);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        TextView badge = new TextView(context);
        badge.setBackgroundResource(R.drawable.main_tab_badge);
        badge.setTextColor(0xffffffff);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setVisibility(View.GONE);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, size,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = size / 4;
        lp.leftMargin = size * 3 / 2;
        badge.setMinWidth(size);
        tab.addView(badge, lp);

        labels[index] = label;
        badges[index] = badge;
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabsDisplay(getContext(), index);
                if (listener != null) {
                    listener.onTabSelected(index);
                }
            }
        });
        return tab;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the tab at index as the current one.
     */
    public void setTabsDisplay(Context context, int index) {
        for (int i = 0; i < labels.length; i++) {
            labels[i].setTextColor(context.getResources().getColor(
                    i == index ? R.color.text_color_2da8e1 : R.color.color_grey_999999));
            labels[i].setSelected(i == index);
        }
    }

    /**
     * Shows or hides a plain dot on the tab at index.
     */
    public void setIndicateDisplay(Context context, int index, boolean visible) {
        badges[index].setText("");
        badges[index].setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the item's unread count on the tab at index, hidden when nothing is unread.
     */
    public void setIndicateDisplay(Context context, int index, ReminderItem item) {
        int unread = item.getUnread();
        badges[index].setText(String.valueOf(ReminderSettings.unreadMessageShowRule(unread)));
        badges[index].setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }
}
