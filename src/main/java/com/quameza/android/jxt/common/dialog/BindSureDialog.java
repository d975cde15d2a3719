/*
 * Confirmation dialog titled "提示" that shows the account name matched to a card. On OK, the
 * listener gets the type field before the base class handles the click.
 */
package com.quameza.android.jxt.common.dialog;

import android.content.Context;
import android.view.View;

import com.quameza.android.jxt.common.ui.dialog.CommonDialog;

public class BindSureDialog extends CommonDialog {

    private BindListener listener;
    private int type;

    public BindSureDialog(Context context,String name, BindListener listener) {
        super(context);
        this.listener = listener;
        vTitle.setVisibility(View.VISIBLE);
        vTitle.setText("提示");
        StringBuffer str = new StringBuffer();
        tvText.setText(str.append("匹配到的一卡通账号姓名:").append(name));
    }



    @Override
    protected void clickOk(View v) {
        // The listener runs before super.clickOk, so it is called while the dialog is still open.
        listener.onSelect(type);
        super.clickOk(v);
    }

    public interface BindListener {

        void onSelect(int type);
    }
}
