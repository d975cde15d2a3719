package com.netease.nim.demo.common.adapter;

import android.content.Context;

import java.util.List;

/**
 * com.base.fsr.uikit.adapter.TAdapter under the name the chat and e-card screens import.
 */
public class TAdapter<T> extends com.base.fsr.uikit.adapter.TAdapter<T> {

    public TAdapter(Context context, List<T> items, TAdapterDelegate delegate) {
        super(context, items, delegate);
    }
}
