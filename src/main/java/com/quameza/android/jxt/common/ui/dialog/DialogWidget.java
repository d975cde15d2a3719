package com.quameza.android.jxt.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.quameza.android.jxt.parent.R;

/**
 * A dialog that shows the given view across the bottom of the screen, as the pay password panel
 * is shown.
 */
public class DialogWidget extends Dialog {

    public DialogWidget(Context context, View contentView) {
        super(context, R.style.common_dialog);
        setContentView(contentView);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
