package com.quameza.android.jxt.contact.core.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.quameza.android.jxt.contact.core.item.AbsContactItem;
import com.quameza.android.jxt.contact.core.model.ContactDataAdapter;

/**
 * One row of a contact list: inflate builds its view once, refresh binds an item to it.
 */
public abstract class AbsContactViewHolder<T extends AbsContactItem> {

    protected Context context;

    protected View view;

    public final View create(Context context) {
        this.context = context;
        view = inflate(LayoutInflater.from(context));
        return view;
    }

    public View getView() {
        return view;
    }

    public abstract View inflate(LayoutInflater inflater);

    public abstract void refresh(ContactDataAdapter adapter, int position, T item);
}
