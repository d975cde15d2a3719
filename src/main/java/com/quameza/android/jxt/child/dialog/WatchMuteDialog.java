/*
 * Bottom-anchored dialog for choosing one of three watch mute modes. The dialog handles clicks on
 * the three option rows itself: it turns the tapped row into mode 1, 2 or 3, passes it to
 * WatchMuteListener.selectMode and closes. A tap outside closes it without reporting a mode.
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
 * 选择手表静音模式的对话框
 */
public class WatchMuteDialog extends Dialog implements View.OnClickListener {


    private Context context;
    private TextView model1TV;
    private TextView model2TV;
    private TextView model3TV;
    WatchMuteListener listener;

    public WatchMuteDialog(Context context, WatchMuteListener listener) {
        super(context, R.style.no_title_dialog);
        this.context = context;
        this.listener = listener;
        setCanceledOnTouchOutside(true);
        findViews();
        setListeners();

        // Window settings follow setContentView; the dialog takes the full screen width, anchors
        // to the bottom and slides in with the input-method animation.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
    }

    void findViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_watch_mute, null);
        model1TV = (TextView) view.findViewById(R.id.watch_mute_mode1);
        model2TV = (TextView) view.findViewById(R.id.watch_mute_mode2);
        model3TV = (TextView) view.findViewById(R.id.watch_mute_mode3);
        setContentView(view);
    }

    void setListeners() {
        model1TV.setOnClickListener(this);
        model2TV.setOnClickListener(this);
        model3TV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 1 is only a fallback for an unexpected view id; each of the three wired rows sets its
        // own value, so the second row gives 2.
        int mode = 1;
        switch (v.getId()) {
            case R.id.watch_mute_mode1:
                mode = 1;
                break;
            case R.id.watch_mute_mode2:
                mode = 2;
                break;
            case R.id.watch_mute_mode3:
                mode = 3;
                break;
        }
        // The mode is reported before dismiss, so the listener runs while the dialog is still
        // open.
        listener.selectMode(mode);
        dismiss();
    }

}
