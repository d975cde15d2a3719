/*
 * Adapts a list of SysMessage objects for an Android list view. getCount and getItem read the list
 * given to the constructor, and getView binds one message to a row. Each row is inflated only when
 * no recycled view is offered, and its child views are cached in a MessageHolder stored as the
 * view's tag. The list is held by reference, so callers that change it must call
 * notifyDataSetChanged for the rows to update.
 */
package com.quameza.android.jxt.moneycenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.sdk.bean.SysMessage;
import com.android.http.sdk.util.Util;
import com.quameza.android.jxt.parent.R;

import java.util.Date;
import java.util.List;

public class SysMessageAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<SysMessage> messageList;

    public SysMessageAdapter(Context context,List<SysMessage> result){
        inflater = LayoutInflater.from(context);
        messageList = result;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view shows nothing and never asks getView
        // for a row.
        return messageList == null ? 0 : messageList.size();
    }

    @Override
    public Object getItem(int position) {
        return messageList == null ? null:messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id names a bill only while the list order
        // stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageHolder messageHolder = null;
        // With no recycled row, the layout is inflated and its children are looked up once; the
        // holder is stored as the tag so later reuse skips findViewById.
        if (convertView == null) {
            messageHolder = new MessageHolder();
            convertView = inflater.inflate(R.layout.item_payccount_message, null);
            messageHolder.readFlagV = (ImageView) convertView.findViewById(R.id.payaccount_message_item_flag);
            messageHolder.timeV = (TextView) convertView.findViewById(R.id.payaccount_message_item_time);
            messageHolder.titleV = (TextView) convertView.findViewById(R.id.payaccount_message_item_title);
            messageHolder.contentV = (TextView) convertView.findViewById(R.id.payaccount_message_item_content);
            convertView.setTag(messageHolder);
        } else {
            messageHolder = (MessageHolder) convertView.getTag();
        }
        SysMessage messageItem = (SysMessage)getItem(position);
        // The publish time is taken as milliseconds since the epoch, which is what the Date
        // constructor expects, and Util.DateToString formats it.
        messageHolder.timeV.setText(Util.DateToString(new Date(messageItem.getPubTime()), 4));
        messageHolder.titleV.setText(messageItem.getTitle());
        messageHolder.contentV.setText(messageItem.getContent());
        return convertView;
    }

    /**
     * Caches one row's child views so a recycled row can be bound without looking them up again.
     */
    public class MessageHolder{
        private ImageView readFlagV;
        private TextView timeV;
        private TextView titleV;
        private TextView contentV;
    }

}
