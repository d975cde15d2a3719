/*
 * Keeps the shown dialog in a static field. Every show call first dismisses whatever is held, then
 * builds, shows and stores a new one. dismissProgressDialog clears the field whether or not the
 * dialog was still showing.
 */
package com.quameza.android.jxt.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * The one progress dialog the app shows at a time; a new one replaces the old.
 */
public class DialogMaker {

    private static ProgressDialog progressDialog;

    public static ProgressDialog showProgressDialog(Context context, String message) {
        return showProgressDialog(context, null, message, true, null);
    }

    public static ProgressDialog showProgressDialog(Context context, String message, boolean canCancel) {
        return showProgressDialog(context, null, message, canCancel, null);
    }

    @SuppressWarnings("deprecation")
    public static ProgressDialog showProgressDialog(Context context, String title, String message,
                                                    boolean canCancel, DialogInterface.OnCancelListener listener) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        // An empty or null title or message is left unset rather than shown blank.
        if (!TextUtils.isEmpty(title)) {
            progressDialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }
        progressDialog.setCancelable(canCancel);
        // Touching outside never cancels; canCancel only governs the back key, which then calls
        // listener.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(listener);
        progressDialog.show();
        return progressDialog;
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
