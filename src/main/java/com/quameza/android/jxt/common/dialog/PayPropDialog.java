/*
 * Warns that the chosen payment method adds a percentage handling fee. Confirming passes the
 * caller's type to the listener before the base click handling.
 */
package com.quameza.android.jxt.common.dialog;

import android.content.Context;
import android.view.View;

import com.quameza.android.jxt.common.ui.dialog.CommonDialog;

public class PayPropDialog extends CommonDialog {

    private PayFeeListener listener;
    private int type;

    public PayPropDialog(Context context, int type,String typeStr,String value, PayFeeListener listener) {
        super(context);
        this.type = type;
        this.listener = listener;
        vTitle.setVisibility(View.VISIBLE);
        vTitle.setText("提示");
        StringBuffer str = new StringBuffer();
        // value is inserted as given, just before "%". For example, value "0.6" gives
        // "需要收取0.6%的手续费".
        tvText.setText(str.append("您选择的是").append(typeStr).append("充值，需要收取").append(value).append("%的手续费（额外费用并非学校收取），请尽量选择银行卡支付，谢谢！"));
    }



    @Override
    protected void clickOk(View v) {
        listener.onSelect(type);
        super.clickOk(v);
    }

    public interface PayFeeListener {

        void onSelect(int type);
    }
}
