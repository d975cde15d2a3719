/*
 * Confirmation dialog on CommonDialog that shows the locating device's SIM number in its question
 * before calling it. Confirming runs the base OK handling and then DialogListener.clickOk;
 * cancelling only dismisses and does not notify the listener.
 */
package com.quameza.android.jxt.child.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.quameza.android.jxt.common.ui.dialog.CommonDialog;

/**
 * 拨打定位设备电话的确认对话框
 */
public class CallDialog extends CommonDialog {

    private DialogListener listener;

    public CallDialog(Context context, String simPhone, DialogListener listener) {
        super(context);
        this.listener = listener;
        // simPhone is joined in as given, so a null number shows up as the text "null".
        tvText.setText("确认拨打定位设备电话" + simPhone + "?");

        ((Button) vCancel).setText("取消");
        ((Button) tvOk).setText("确定");

        vTitle.setVisibility(View.VISIBLE);
    }

    public void setDialogTitle(String titleStr) {
        vTitle.setText(titleStr);
    }

    @Override
    protected void clickOk(View v) {
        super.clickOk(v);
        listener.clickOk();
    }

    @Override
    protected void clickCancel(View v) {
        dismiss();
    }
}
