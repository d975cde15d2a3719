/*
 * Draws one page of function cells for a GridView, each cell showing the holder's icon as its
 * background and its title string. The holders also carry the tap action, which
 * MoreFunctionPagerAdapter reads through getListener; this adapter only draws them.
 */
package com.netease.nim.demo.session.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameza.android.jxt.parent.R;

import java.util.List;

/**
 * One page of the more-functions panel: an icon and a name per function.
 */
public class MoreFunctionGridviewAdapter extends BaseAdapter {

    /**
     * Takes no arguments; the holder that owns the listener is what identifies the function.
     */
    public interface onMoreFunctionItemClickListener {
        void onItemClick();
    }

    /**
     * Fixed description of one function: icon and title resource ids plus the action to run, none
     * of which can change after construction.
     */
    public static class MoreFunctionItemHolder {
        private final int iconResId;
        private final int titleResId;
        private final onMoreFunctionItemClickListener listener;

        public MoreFunctionItemHolder(int iconResId, int titleResId, onMoreFunctionItemClickListener listener) {
            this.iconResId = iconResId;
            this.titleResId = titleResId;
            this.listener = listener;
        }

        public onMoreFunctionItemClickListener getListener() {
            return listener;
        }
    }

    private final Context context;
    private final List<MoreFunctionItemHolder> items;

    /**
     * The list is kept as passed, so whoever built it still shares it with this adapter.
     */
    public MoreFunctionGridviewAdapter(Context context, List<MoreFunctionItemHolder> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow list order rather than the function
        // itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused, and both icon and text are set on every call so a reused cell
        // never keeps the previous item's picture or title.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_more_function_item, parent, false);
        }
        MoreFunctionItemHolder item = items.get(position);
        ((ImageView) convertView.findViewById(R.id.more_function_item_image)).setBackgroundResource(item.iconResId);
        ((TextView) convertView.findViewById(R.id.more_function_item_text)).setText(item.titleResId);
        return convertView;
    }
}
