/*
 * Confirmation dialog on CommonDialog that holds one item of type T. On confirm it passes that
 * item to DeleteListener.onDelete first, then runs the base OK handling.
 */
package com.quameza.android.jxt.child.dialog;

import android.content.Context;
import android.view.View;

import com.quameza.android.jxt.common.ui.dialog.CommonDialog;

/**
 * 删除确认对话框
 */
public class DeleteDialog<T> extends CommonDialog {

    private DeleteListener listener;
    private T t;

    public DeleteDialog(Context context, T t, DeleteListener listener) {
        super(context);
        this.t = t;
        this.listener = listener;
    }

    @Override
    protected void clickOk(View v) {
        listener.onDelete(t);
        super.clickOk(v);
    }

    /**
     * 删除操作接口
     */
    public interface DeleteListener<T> {

        void onDelete(T t);
    }
}
