package com.quameza.android.jxt.cloudlearning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quameza.android.jxt.parent.R;

import java.util.List;

/**
 * Rows of a filter drop-down: each entry shown by its toString, the picked one highlighted. The
 * adapter reads the caller's list, so entries added to it show at the next notifyDataSetChanged.
 */
public class FilterMoreAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> list;
    private int selectItem = 0;

    public FilterMoreAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        textView.setText(String.valueOf(list.get(position)));
        textView.setTextColor(context.getResources().getColor(position == selectItem ? R.color.cloud_accent : R.color.cloud_text_dark));
        return textView;
    }
}
