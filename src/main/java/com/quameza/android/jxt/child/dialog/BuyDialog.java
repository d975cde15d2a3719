/*
 * Confirmation dialog on CommonDialog that asks whether to go and order a child-locating device,
 * relabels the inherited buttons and shows the title. Confirming runs the base OK handling and
 * then DialogListener.clickOk; cancelling only dismisses and does not notify the listener.
 */
package com.quameza.android.jxt.child.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.quameza.android.jxt.common.ui.dialog.CommonDialog;

/**
 * 购买
 */
public class BuyDialog extends CommonDialog {


    private DialogListener listener;

    public BuyDialog(Context context, DialogListener listener) {
        super(context);
        this.listener = listener;
        tvText.setText("您还未绑定儿童定位设备，是否去订购?");

        ((Button) vCancel).setText("取消");
        ((Button) tvOk).setText("订购");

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
