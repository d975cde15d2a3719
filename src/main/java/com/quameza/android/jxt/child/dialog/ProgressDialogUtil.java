/*
 * Shows and hides the shared progress dialog through DialogMaker, turning a string resource id
 * into its text first.
 */
package com.quameza.android.jxt.child.dialog;

import android.content.Context;

import com.quameza.android.jxt.common.ui.dialog.DialogMaker;

/**
 * 进度对话框，消息取自字符串资源
 */
public class ProgressDialogUtil {

    public static void showProgressDialog(Context context, int messageId) {
        DialogMaker.showProgressDialog(context, context.getString(messageId));
    }

    public static void dismissProgressDialog() {
        DialogMaker.dismissProgressDialog();
    }
}
