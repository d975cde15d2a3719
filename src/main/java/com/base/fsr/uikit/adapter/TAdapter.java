/*
 * Adapts a caller-owned list to a ListView: the delegate names a TViewHolder class per position,
 * the adapter maps each class to a view type number, creates a holder by reflection when no
 * reusable row exists, and stores it in the row's tag. On each getView the holder gets the current
 * position and then the item.
 */
package com.base.fsr.uikit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter over a list the caller keeps and changes; the delegate picks a TViewHolder class
 * for each row and the holder draws it.
 */
public class TAdapter<T> extends BaseAdapter {

    protected final Context context;

    /**
     * Held by reference; the caller changes it and then calls notifyDataSetChanged.
     */
    private final List<T> items;

    private final TAdapterDelegate delegate;

    private final LayoutInflater inflater;

    /**
     * Holder class to view type number, filled lazily by getItemViewType.
     */
    private final Map<Class<?>, Integer> viewTypes;

    public TAdapter(Context context, List<T> items, TAdapterDelegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
        this.inflater = LayoutInflater.from(context);
        this.viewTypes = new HashMap<Class<?>, Integer>();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions at or past the end give null instead of throwing.
        return position < getCount() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False makes the ListView ask isEnabled per row, which the delegate decides.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return delegate.enabled(position);
    }

    @Override
    public int getViewTypeCount() {
        return delegate.getViewTypeCount();
    }

    /**
     * Each holder class gets the next free type number the first time it is asked for.
     */
    @Override
    public int getItemViewType(int position) {
        // With one type every row is type 0 and the delegate is not asked.
        if (getViewTypeCount() == 1) {
            return 0;
        }
        Class<?> clazz = delegate.viewHolderAtPosition(position);
        Integer type = viewTypes.get(clazz);
        if (type == null) {
            // Numbers follow first use: the first class asked for gets 0, the next new one 1. The
            // delegate must return no more distinct classes than getViewTypeCount, since ListView
            // rejects type numbers at or above that count.
            type = viewTypes.size();
            viewTypes.put(clazz, type);
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TViewHolder holder;
        // Rows whose tag is not a holder are inflated anew instead of reused.
        if (convertView == null || !(convertView.getTag() instanceof TViewHolder)) {
            holder = createHolder(position);
            convertView = holder.getView(inflater, parent);
            convertView.setTag(holder);
        } else {
            holder = (TViewHolder) convertView.getTag();
        }
        // Set before refresh so isFirstItem and isLastItem see this row's position.
        holder.setPosition(position);
        holder.refresh(getItem(position));
        return convertView;
    }

    private TViewHolder createHolder(int position) {
        try {
            // Needs a public no-argument constructor; a non-static inner class or an abstract one
            // fails here.
            TViewHolder holder = delegate.viewHolderAtPosition(position).newInstance();
            holder.bind(context, this);
            return holder;
        } catch (InstantiationException e) {
            // Reflection failures become an unchecked exception, crashing the layout pass.
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
