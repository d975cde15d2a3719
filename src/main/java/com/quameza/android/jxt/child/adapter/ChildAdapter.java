/*
 * Lists children by name, one plain text row each, from a list supplied later through setData.
 */
package com.quameza.android.jxt.child.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.http.sdk.bean.ChildInfo;

import java.util.List;

/**
 * The children to choose from, one name a row.
 */
public class ChildAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ChildInfo> childInfos;

    public ChildAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<ChildInfo> childInfos) {
        // Keeps the caller's list rather than a copy and redraws the rows at once.
        this.childInfos = childInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData, or with a null list, the adapter reports no rows.
        return childInfos == null ? 0 : childInfos.size();
    }

    @Override
    public ChildInfo getItem(int position) {
        return childInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is a TextView, which is why the recycled row is cast
            // straight to one.
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getName());
        return convertView;
    }
}
