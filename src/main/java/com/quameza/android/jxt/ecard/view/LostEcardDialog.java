/*
 * Confirmation dialog that shows the given text and passes CommonDialog's OK and cancel clicks on
 * to a LostListener.
 */
package com.quameza.android.jxt.ecard.view;

import android.content.Context;
import android.view.View;

import com.quameza.android.jxt.common.ui.dialog.CommonDialog;

/**
 * 挂失一卡通的dialog
 */
public class LostEcardDialog extends CommonDialog {
    LostListener lostListener;

    public LostEcardDialog(Context context, String text, LostListener l) {
        super(context);
        tvText.setText(text);
        lostListener = l;
    }


    @Override
    protected void clickOk(View v) {
        super.clickOk(v);
        // Runs after the base handler. The listener must be non-null, since it is called without a
        // check.
        lostListener.ok();
    }

    @Override
    protected void clickCancel(View v) {
        super.clickCancel(v);
        lostListener.cancel();
    }


    public interface LostListener {
        public void ok();

        public void cancel();
    }
}
