/*
 * Dialog with one button that reports a successful account balance top-up; cancel is hidden.
 */
package com.quameza.android.jxt.common.dialog;

import android.content.Context;
import android.view.View;

import com.quameza.android.jxt.common.ui.dialog.CommonDialog;

public class PaySucessedDialog extends CommonDialog {

    public PaySucessedDialog(Context context) {
        super(context);
        vCancel.setVisibility(View.GONE);
        tvText.setText("账户余额充值成功!");
    }
}
