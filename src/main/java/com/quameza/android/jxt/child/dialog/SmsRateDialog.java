/*
 * Bottom-anchored dialog offering three SMS-rate modes. The dialog itself is the click handler for
 * the three option rows: it maps the tapped row to mode 1, 2 or 3, reports it through
 * SmsRateListener.selectMode and closes. A tap outside closes it without any mode being reported.
 */
package com.quameza.android.jxt.child.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameza.android.jxt.parent.R;

/**
 * 选择短信模式的对话框
 */
public class SmsRateDialog extends Dialog implements View.OnClickListener {


    private Context context;
    private TextView model1TV;
    private TextView model2TV;
    private TextView model3TV;
    SmsRateListener listener;

    public SmsRateDialog(Context context, SmsRateListener listener) {
        super(context, R.style.no_title_dialog);
        this.context = context;
        this.listener = listener;
        setCanceledOnTouchOutside(true);
        findViews();
        setListeners();

        // Runs after findViews has set the content; the dialog spans the screen width, sits at the
        // bottom and uses the input-method slide animation.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
    }

    void findViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_smsrate, null);
        model1TV = (TextView) view.findViewById(R.id.watch_sms_rate_mode1);
        model2TV = (TextView) view.findViewById(R.id.watch_sms_rate_mode2);
        model3TV = (TextView) view.findViewById(R.id.watch_sms_rate_mode3);
        setContentView(view);
    }

    void setListeners() {
        model1TV.setOnClickListener(this);
        model2TV.setOnClickListener(this);
        model3TV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The default of 1 covers any other view id. Only the three rows are wired, so each tap
        // maps to its own number; for example, the third row gives 3.
        int mode = 1;
        switch (v.getId()) {
            case R.id.watch_sms_rate_mode1:
                mode = 1;
                break;
            case R.id.watch_sms_rate_mode2:
                mode = 2;
                break;
            case R.id.watch_sms_rate_mode3:
                mode = 3;
                break;
        }
        // The listener is called before dismiss, so it runs while the dialog is still showing.
        listener.selectMode(mode);
        dismiss();
    }

}
