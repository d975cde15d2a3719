/*
 * Remote-shutdown confirmation on CommonDialog with a fixed title and question. Confirming runs
 * the base OK handling and then DialogListener.clickOk; cancelling only dismisses, and the
 * listener's clickCancel is not called.
 */
package com.quameza.android.jxt.child.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.quameza.android.jxt.common.ui.dialog.CommonDialog;

/**
 * 远程关机确认对话框
 */
public class ShutDownDialog extends CommonDialog {


    private DialogListener listener;

    public ShutDownDialog(Context context, DialogListener listener) {
        super(context);
        this.listener = listener;
        tvText.setText("您确定关机吗?");

        ((Button) vCancel).setText("取消");
        ((Button) tvOk).setText("确定");

        vTitle.setText("远程关机");
        vTitle.setVisibility(View.VISIBLE);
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
