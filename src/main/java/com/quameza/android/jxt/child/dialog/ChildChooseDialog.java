/*
 * Wraps a caller-built list view in a dialog styled common_dialog, sized through its Builder;
 * disMiss simply closes it.
 */
package com.quameza.android.jxt.child.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quameza.android.jxt.parent.R;

/**
 * The dialog in which the user picks a child; the Builder puts the given list view in it.
 */
public class ChildChooseDialog extends Dialog {

    public ChildChooseDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    public void disMiss() {
        dismiss();
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ChildChooseDialog listDialog(View view) {
            ChildChooseDialog dialog = new ChildChooseDialog(context);
            // The width is 80% of the screen width, truncated to int; for example, 1080 px gives
            // 864 px, and the height wraps the content.
            dialog.setContentView(view, new ViewGroup.LayoutParams(
                    (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }
    }
}
