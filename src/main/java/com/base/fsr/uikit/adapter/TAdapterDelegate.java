package com.base.fsr.uikit.adapter;

/**
 * Tells a TAdapter which view holder draws each row.
 */
public interface TAdapterDelegate {

    int getViewTypeCount();

    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    boolean enabled(int position);
}
