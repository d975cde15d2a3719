/*
 * Keeps the compound drawables in step with the text. The constructor and setIconResource place
 * the icon, and afterTextChanged, reached through the TextWatcher registered on itself, shows the
 * clear drawable only while length() is above zero. onTouchEvent treats a finger lifted over the
 * right end as a tap on that drawable.
 */
package com.quameza.android.jxt.common.ui.textview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An input with an icon at its start and, while it holds text, a clear button at its end that
 * empties it.
 */
public class ClearableEditTextWithIcon extends EditText implements TextWatcher {

    private Drawable icon;
    private final Drawable clearDrawable;

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The clear drawable is sized at 1.5 times the text size; with 16 px text it is 24 by 24.
        int size = (int) (getTextSize() * 1.5f);
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(this);
        updateDrawables();
    }

    public void setIconResource(int resId) {
        icon = getResources().getDrawable(resId);
        // setCompoundDrawables needs bounds set beforehand, so the icon gets its intrinsic size.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        updateDrawables();
    }

    private void updateDrawables() {
        setCompoundDrawables(icon, null, length() > 0 ? clearDrawable : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hit test: a lift within the clear drawable's width of the right padding edge; with width
        // 300, right padding 10 and a 24 px drawable, x from 266 counts. setText then triggers
        // afterTextChanged, which hides the drawable.
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateDrawables();
    }
}
