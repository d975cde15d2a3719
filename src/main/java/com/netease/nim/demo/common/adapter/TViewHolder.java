package com.netease.nim.demo.common.adapter;

/**
 * com.base.fsr.uikit.adapter.TViewHolder under the name the chat and e-card screens import.
 */
public abstract class TViewHolder extends com.base.fsr.uikit.adapter.TViewHolder {
}
