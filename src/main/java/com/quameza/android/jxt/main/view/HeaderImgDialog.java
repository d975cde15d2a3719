/*
 * Bottom-anchored dialog offering two picture sources, camera or local, and reporting the choice
 * through OnUserinfoMenuClickListener. The constructor sets the content view first, then wires the
 * buttons, then stretches the window to full width with wrapped height, pins it to the bottom and
 * applies the input-method slide animation. A click closes the dialog before the matching callback
 * runs. The menu key also closes it.
 */
package com.quameza.android.jxt.main.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quameza.android.jxt.parent.R;

/**
 * 底部弹出Dialog
 */
public class HeaderImgDialog extends Dialog implements View.OnClickListener {

    public interface OnUserinfoMenuClickListener {
        public void openCamera();

        public void openLocal();
    }

    /**
     * Must be non-null, because both button clicks call it without a check.
     */
    private OnUserinfoMenuClickListener menuClickListener;

    private Context context;

    public HeaderImgDialog(Context context, OnUserinfoMenuClickListener menuClickListener) {
        super(context, R.style.common_dialog);
        this.menuClickListener = menuClickListener;
        this.context = context;
        setCanceledOnTouchOutside(true);
        findViews();
        setListeners();
        // Window sizing is applied after setContentView, so the inflated layout spans the screen
        // width and its height follows the content.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.BOTTOM);  //dialog显示在底部
        this.getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);  //添加动画
    }

    private View btnCamera;
    private View btnLocal;

    private void findViews() {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.dialog_header_setting, null);
        btnCamera = v.findViewById(R.id.header_dialog_camera);
        btnLocal = v.findViewById(R.id.header_dialog_local);

        setContentView(v);
    }

    private void setListeners() {
        btnCamera.setOnClickListener(this);
        btnLocal.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes on the menu key but still passes the event to the superclass, so default key
        // handling such as back continues.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, so the dialog is already closed when openCamera or openLocal
        // starts, for example, another activity.
        dismiss();
        switch (v.getId()) {
            case R.id.header_dialog_camera:
                dismiss();
                menuClickListener.openCamera();
                break;

            case R.id.header_dialog_local:
                dismiss();
                menuClickListener.openLocal();
                break;
            default:
                break;
        }
    }
}
