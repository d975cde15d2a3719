package com.base.fsr.uikit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a TAdapter: inflates getResId once, finds its views in inflate, and shows an item in
 * refresh. Made by the adapter through the public no-argument constructor.
 */
public abstract class TViewHolder {

    protected Context context;

    protected View view;

    protected TAdapter adapter;

    protected int position;

    protected abstract int getResId();

    protected abstract void inflate();

    protected abstract void refresh(Object item);

    View getView(LayoutInflater inflater, ViewGroup parent) {
        view = inflater.inflate(getResId(), parent, false);
        inflate();
        return view;
    }

    void bind(Context context, TAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    void setPosition(int position) {
        this.position = position;
    }

    public TAdapter getAdapter() {
        return adapter;
    }

    protected boolean isFirstItem() {
        return position == 0;
    }

    protected boolean isLastItem() {
        return position == adapter.getCount() - 1;
    }
}
