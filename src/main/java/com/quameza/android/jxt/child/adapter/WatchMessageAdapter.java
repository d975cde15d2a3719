/*
 * Binds each WatchMsg in the given list to a recycled row view. The first time a row view is
 * inflated, its two text views are looked up and cached in a holder stored as the view's tag.
 * Later calls reuse that holder instead of searching again. The time text comes from the message's
 * creation time.
 */
package com.quameza.android.jxt.child.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.http.sdk.bean.WatchMsg;
import com.android.http.sdk.util.Util;
import com.quameza.android.jxt.parent.R;

import java.util.Date;
import java.util.List;

/**
 * List adapter for watch messages; each row shows the message text and its time. It reads the
 * caller's list directly, so changes to that list show after notifyDataSetChanged.
 */
public class WatchMessageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<WatchMsg> msgList;

    public WatchMessageAdapter(Context context, List<WatchMsg> msgList) {
        inflater = LayoutInflater.from(context);
        this.msgList = msgList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a position.
        return msgList == null ? 0 : msgList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions still throw from the list; null is returned only when no list
        // exists.
        return msgList == null ? null : msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_watch_message, null);
            viewHolder.contentTV = (TextView) convertView.findViewById(R.id.watch_message_item_content);
            viewHolder.timeTV = (TextView) convertView.findViewById(R.id.watch_message_item_time);
            // Later calls read the holder back from the tag, so every row view made here must have
            // one.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        WatchMsg msg = msgList.get(position);
        viewHolder.contentTV.setText(msg.getContent());
        // The creation time is taken as epoch milliseconds for Date, then formatted by the SDK's
        // date utility.
        viewHolder.timeTV.setText(Util.DateToString(new Date(msg.getCreateTime()), 4));
        return convertView;
    }

    class ViewHolder {
        private TextView contentTV;
        private TextView timeTV;
    }
}
