/*
 * Shows records grouped into sections in a sectioned list. Each RecordsMsgsList is one section,
 * with its key as the header text, and each of its entries is one row showing a GroupSendMsg's
 * class name, content and icon. Tapping a row opens RecordsDetailActivity with that message in the
 * "sendMsg" extra. The adapter keeps the caller's list, not a copy, and indexes into it on every
 * call, so sections and rows always reflect the list's current contents.
 */
package com.quameza.android.jxt.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.sdk.bean.GroupSendMsg;
import com.quameza.android.jxt.common.ui.adapter.SectionedBaseAdapter;
import com.quameza.android.jxt.group.activity.GroupRecordsActivity;
import com.quameza.android.jxt.group.activity.RecordsDetailActivity;
import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.common.ui.imageview.HeadImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GroupRecordsAdapter extends SectionedBaseAdapter {

    private List<GroupRecordsActivity.RecordsMsgsList> recordMsgs;

    public GroupRecordsAdapter(List<GroupRecordsActivity.RecordsMsgsList> recordMsgs) {
        this.recordMsgs = recordMsgs;
    }

    /**
     * Looks up the row through the section's inner list. For example, section 1, position 2
     * returns recordMsgs[1].getList()[2].
     */
    public Object getItem(int section, int position) {
        return recordMsgs.get(section).getList().get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return recordMsgs.size();
    }

    @Override
    public int getCountForSection(int section) {
        return recordMsgs.get(section).getList().size();
    }

    @Override
    public View getItemView(int section, final int position, View convertView, final ViewGroup parent) {
        MsgHolder holder;
        LinearLayout layout = null;
        if (convertView == null) {
            holder = new MsgHolder();
            LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.list_item_records_msg, null);
            holder.topLine = layout.findViewById(R.id.top_line);
            holder.bottomLine = layout.findViewById(R.id.bottom_line);
            holder.head = (HeadImageView) layout.findViewById(R.id.group_send_item_imgHead);
            holder.name = (TextView) layout.findViewById(R.id.group_send_item_name);
            holder.content = (TextView) layout.findViewById(R.id.group_send_item_message);
            layout.setTag(holder);
        } else {
            layout = (LinearLayout) convertView;
            holder = (MsgHolder) layout.getTag();
        }
        // The cast requires every entry of a section's list to be a GroupSendMsg.
        final GroupSendMsg sendMsg = recordMsgs.get(section).getList().get(position);
        // The connector lines depend on position within the section. In a section of 3 rows, row 0
        // hides its top line, and only row 2, the last, shows its bottom line.
        holder.topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.bottomLine.setVisibility(position != getCountForSection(section) - 1 ? View.GONE : View.VISIBLE);
        holder.name.setText(sendMsg.getClassName());
        holder.content.setText(sendMsg.getContent());
        // Whole-class messages get the all-class icon, and all others get the group icon.
        Picasso.with(parent.getContext()).load(sendMsg.getIsWholeClass() ? R.drawable.defalut_allclass_icon : R.drawable.defalut_group_icon).into(holder.head);
        // The listener is set again on every bind so that it captures this row's sendMsg, not the
        // message of the row this view was recycled from.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("sendMsg", sendMsg);
                RecordsDetailActivity.start(parent.getContext(),intent);
            }
        });
      return layout;
    }

    /**
     * Caches a row's child views and is attached to the row as its tag.
     */
    class MsgHolder {
        private View topLine;
        private View bottomLine;
        HeadImageView head;
        TextView name;
        TextView content;
    }


    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        LinearLayout layout;
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.homework_list_header_item, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        final GroupRecordsActivity.RecordsMsgsList recordsList = recordMsgs.get(section);
        ((TextView) layout.findViewById(R.id.textItem)).setText(recordsList.getKey());
        return layout;
    }

}
