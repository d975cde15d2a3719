/*
 * Builds an EasyAlertDialog with the localized OK and Cancel buttons both tied to one listener;
 * the caller still has to show it.
 */
package com.netease.nim.demo.common.ui.dialog;

import android.content.Context;
import android.view.View;

import com.quameza.android.jxt.parent.R;

public class EasyAlertDialogHelper {

    /**
     * Each method is called after the dialog is dismissed; the listener must not be null, as both
     * buttons call it unchecked.
     */
    public interface OnDialogActionListener {
        void doCancelAction();

        void doOkAction();
    }

    /**
     * A dialog with OK and Cancel; each button closes it and then tells the listener.
     */
    public static EasyAlertDialog createOkCancelDiolag(Context context, CharSequence title, CharSequence message,
                                                       boolean cancelable, final OnDialogActionListener listener) {
        final EasyAlertDialog dialog = new EasyAlertDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // When cancelable, closing by back or outside touch calls neither listener method.
        dialog.setCancelable(cancelable);
        dialog.addPositiveButton(context.getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.doOkAction();
            }
        });
        dialog.addNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.doCancelAction();
            }
        });
        return dialog;
    }
}
