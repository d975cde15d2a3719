/*
 * Holds a flat contact list for a ListView. query asks BuddyDataProvider for the items that match
 * the text and replaces the rows. getView builds one view holder per new row view from the given
 * class, stores it in the view's tag, and has the holder redraw that view for each position.
 */
package com.quameza.android.jxt.contact.core.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quameza.android.jxt.contact.core.item.AbsContactItem;
import com.quameza.android.jxt.contact.core.query.TextQuery;
import com.quameza.android.jxt.contact.core.viewholder.AbsContactViewHolder;
import com.quameza.android.jxt.contact.query.BuddyDataProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A flat list of contacts, the ones BuddyDataProvider gives for the current query, each drawn by
 * the given view holder class.
 */
public class ContactDataAdapter extends BaseAdapter {

    private final Context context;

    private final Class<? extends AbsContactViewHolder> holderClass;

    private final List<AbsContactItem> items = new ArrayList<AbsContactItem>();

    /**
     * The last query passed in, which may be null; view holders can read it through getQuery.
     */
    private TextQuery query;

    public ContactDataAdapter(Context context, Class<? extends AbsContactViewHolder> holderClass) {
        this.context = context;
        this.holderClass = holderClass;
    }

    public TextQuery getQuery() {
        return query;
    }

    /**
     * Loads the contacts matching the text; a null query loads all of them.
     */
    public void query(TextQuery query) {
        this.query = query;
        // The previous rows are dropped before the new results are added, so each query shows only
        // its own matches.
        items.clear();
        items.addAll(BuddyDataProvider.provide(query));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AbsContactItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, because the rows are replaced whole on every query.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsContactViewHolder<AbsContactItem> holder;
        if (convertView == null) {
            try {
                // Reflection needs a public no-argument constructor on the holder class; any
                // failure here is rethrown as IllegalStateException.
                holder = holderClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            convertView = holder.create(context);
            // The holder rides in the view's tag so that a recycled view brings its holder with
            // it.
            convertView.setTag(holder);
        } else {
            holder = (AbsContactViewHolder<AbsContactItem>) convertView.getTag();
        }
        // Called for new and recycled views alike, so the holder must overwrite everything a
        // previous row left behind.
        holder.refresh(this, position, getItem(position));
        return convertView;
    }
}
