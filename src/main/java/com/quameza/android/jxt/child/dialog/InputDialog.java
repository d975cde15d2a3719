/*
 * Dialog with a title, a text field prefilled from defStr, and OK and Cancel buttons; one inner
 * ClickListener routes both buttons. OK is refused with a toast asking for a phone number when the
 * trimmed text is empty. Otherwise the dialog closes and the trimmed text goes to
 * InputDialogListener.clickOk. Cancel closes the dialog and calls clickCancel, while a tap outside
 * closes it without calling the listener.
 */
package com.quameza.android.jxt.child.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

/**
 * 显示修改信息的对话框
 */
public class InputDialog extends Dialog {


    private String title;
    private String defStr;

    private Context context;
    protected EditText tvText;
    protected View tvOk;
    protected View vDivider;
    protected View tvCancel;
    protected TextView vTitle;
    InputDialogListener listener;

    public InputDialog(Context context, String title, String defStr, InputDialogListener listener) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.defStr = defStr;
        setCanceledOnTouchOutside(true);
        // title and defStr must be assigned before findViews, which writes them into the title
        // view and the edit field.
        findViews();
        setListeners();
    }

    private void findViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.watch_input_dialog, null);
        tvText = (EditText) view.findViewById(R.id.input_dialog_text);
        tvText.setText(defStr);
        tvOk = view.findViewById(R.id.input_dialog_ok);
        vDivider = view.findViewById(R.id.input_dialog_divider);
        tvCancel = view.findViewById(R.id.input_dialog_cancel);

        vTitle = (TextView) view.findViewById(R.id.input_dialog_title);


        vTitle.setText(title);

        setContentView(view);
    }

    private void setListeners() {
        ClickListener l = new ClickListener();

        tvOk.setOnClickListener(l);
        tvCancel.setOnClickListener(l);
    }

    /**
     * Takes android.text.InputType flags, for example TYPE_CLASS_PHONE for a numeric phone keypad.
     */
    public void setInputType(int type) {
        tvText.setInputType(type);
    }

    /**
     * 确定键
     *
     * @param v 被点击的控件
     */
    protected void clickOk(View v) {
        dismiss();
        // The text is trimmed, so "  12345 " reaches the listener as "12345".
        String str = tvText.getText().toString().trim();
        listener.clickOk(str);
    }

    /**
     * 取消键
     *
     * @param v 被点击的控件
     */
    protected void clickCancel(View v) {
        dismiss();
        listener.clickCancel();
    }

    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.input_dialog_ok:
                    String str = tvText.getText().toString().trim();
                    // The empty check lives only in the click router, so a subclass that calls
                    // clickOk directly skips it.
                    if (Util.isEmpty(str)) {
                        Util.showToast(context, "请输入手机号");
                        return;
                    }
                    clickOk(v);
                    break;

                case R.id.input_dialog_cancel:
                    clickCancel(v);
                    break;
            }
        }

    }

}
