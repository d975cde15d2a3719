/*
 * Informational dialog that shows a "提示" title, says the account lacks permission, and offers only
 * a confirm button. Its OK handling is just the base class behaviour.
 */
package com.quameza.android.jxt.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.quameza.android.jxt.common.ui.dialog.CommonDialog;

public class NoChildDialog extends CommonDialog {

    public NoChildDialog(Context context) {
        super(context);
        tvText.setText("账号无权限");
        ((Button)vCancel).setVisibility(View.GONE);
        ((Button)tvOk).setText("确认");
        vTitle.setVisibility(View.VISIBLE);
        vTitle.setText("提示");
    }

    @Override
    protected void clickOk(View v) {
        super.clickOk(v);
    }
}
