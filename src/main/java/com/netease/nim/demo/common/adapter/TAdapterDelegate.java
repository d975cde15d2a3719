package com.netease.nim.demo.common.adapter;

/**
 * The same contract as com.base.fsr.uikit.adapter.TAdapterDelegate, under the name the chat and
 * e-card screens import; its rows are drawn by this package's TViewHolder.
 */
public interface TAdapterDelegate extends com.base.fsr.uikit.adapter.TAdapterDelegate {

    @Override
    Class<? extends TViewHolder> viewHolderAtPosition(int position);
}
