package com.quameza.android.jxt.child.dialog;

/**
 * 对话框对应操作接口
 */
public interface DialogListener {
    /**
     * 确定键
     */
    void clickOk();

    /**
     * 取消键
     */
    void clickCancel();
}
