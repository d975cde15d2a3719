/*
 * Wraps the legacy text-only android.text.ClipboardManager in two static helpers: one puts text on
 * the system clipboard, and the other reports how many characters it holds.
 */
package com.quameza.android.jxt.common.util.sys;

import android.content.Context;
import android.text.ClipboardManager;

/**
 * 描述:剪切板操作工具类
 */
public class ClipboardUtil {

    /**
     * 发送文字到剪切板
     */
    @SuppressWarnings("deprecation")
    public static final void clipboardCopyText(Context context, CharSequence text) {
        ClipboardManager cbm = (ClipboardManager) context.getSystemService(
                Context.CLIPBOARD_SERVICE);
        // Without a clipboard service the copy silently does nothing.
        if (cbm != null) {
            cbm.setText(text);
        }
    }

    /**
     * 剪切板的字符长度  0即表示没有字符
     */
    @SuppressWarnings("deprecation")
    public static final int clipboardTextLength(Context context) {
        ClipboardManager cbm = (ClipboardManager) context.getSystemService(
                Context.CLIPBOARD_SERVICE);
        // A missing service and an empty clipboard both become null here, so both report 0 and
        // callers cannot tell them apart.
        CharSequence charSequence = cbm != null ? cbm.getText() : null;
        return charSequence != null ? charSequence.length() : 0;
    }
}
