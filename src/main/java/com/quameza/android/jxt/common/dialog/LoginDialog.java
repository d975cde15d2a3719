/*
 * Dialog with one button asking the user to log in again. On OK, the base click handling runs
 * first, and then the listener's logout is called.
 */
package com.quameza.android.jxt.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.quameza.android.jxt.common.ui.dialog.CommonDialog;

public class LoginDialog extends CommonDialog {

    LogoutListener listener;

    public LoginDialog(Context context, LogoutListener listener) {
        super(context);
        this.listener = listener;
        tvText.setText("请重新登录客户端");
        // Cancel is hidden, so "立即登录" is the only way to act on this dialog.
        vCancel.setVisibility(View.GONE);
        ((Button)tvOk).setText("立即登录");
    }

    @Override
    protected void clickOk(View v) {
        super.clickOk(v);
        listener.logout();
    }

    public interface LogoutListener {
        void logout();
    }
}
