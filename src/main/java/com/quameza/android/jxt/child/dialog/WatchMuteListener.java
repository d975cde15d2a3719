package com.quameza.android.jxt.child.dialog;

/**
 * 对话框对应操作接口
 */
public interface WatchMuteListener {
    /**
     * 选择模式
     *
     * @param mode 要选择的模式
     */
    void selectMode(int mode);
}
