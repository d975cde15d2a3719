/*
 * Shows announcements as a sectioned list in which each section is one
 * AnnounceActivity.NoticeList: its key becomes the header text and its notices become the rows.
 * For each row, the adapter looks up the read state in ComCache to pick the title colour. It adds
 * a confirmation suffix when the notice needs confirming. A tap records the notice as read in
 * ComCache before opening AnnounceDetailActivity with the notice attached, so a redrawn row shows
 * the read colour.
 */
package com.quameza.android.jxt.announce.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.sdk.bean.Notice;
import com.quameza.android.jxt.ComCache;
import com.quameza.android.jxt.announce.activity.AnnounceActivity;
import com.quameza.android.jxt.announce.activity.AnnounceDetailActivity;
import com.quameza.android.jxt.common.ui.adapter.SectionedBaseAdapter;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

import db.bean.ReadFlag;
import db.bean.TypeFlag;

import java.util.List;

public class AnnounceAdapter extends SectionedBaseAdapter {
    private Context context;
    /**
     * The caller's list is kept by reference, not copied, so the caller's later edits show once
     * the list view redraws. getCountForSection and both view methods index it directly, so they
     * expect it to be non-null.
     */
    private List<AnnounceActivity.NoticeList> noticeList;

    public AnnounceAdapter(Context context, List<AnnounceActivity.NoticeList> noticeLists) {
        this.context = context;
        this.noticeList = noticeLists;
    }

    @Override
    public Object getItem(int section, int position) {
        return noticeList == null ? null : noticeList.get(section).getList().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Returns 0 when either index is negative or there is no list; otherwise it returns the
        // notice's own id, not the row position.
        return section>=0 && position>=0 && noticeList !=null ? noticeList.get(section).getList().get(position).getId() :0;
    }

    @Override
    public int getSectionCount() {
        return noticeList == null ? 0 : noticeList.size();
    }

    @Override
    public int getCountForSection(int section) {
        return noticeList.get(section).getList().size();
    }

    @Override
    public View getItemView(int section, int position, View view, ViewGroup parent) {
        final AnnounceHolder holder;
        LinearLayout layout = null;

        // A null view means nothing can be recycled, so the row is inflated and its TextViews are
        // cached in a holder set as the tag. A recycled row reuses that holder and skips the
        // findViewById calls.
        if (view == null) {
            holder = new AnnounceHolder();
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(
                    R.layout.list_ltem_announce, null);
            holder.contentTV = (TextView) layout.findViewById(R.id.announce_item_content);
            holder.dateTV = (TextView) layout.findViewById(R.id.announce_item_date);
            layout.setTag(holder);
        } else {
            layout = (LinearLayout) view;
            holder = (AnnounceHolder) layout.getTag();
        }

        final Notice notice = noticeList.get(section).getList().get(position);
        View topLine = layout.findViewById(R.id.top_line);
        View bottomLine = layout.findViewById(R.id.bottom_line);
        // Divider lines frame each section: in a three-row section, row 0 hides the top line, rows
        // 0 and 1 hide the bottom line, and only row 2 shows it.
        topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        bottomLine.setVisibility(position != getCountForSection(section) - 1 ? View.GONE : View.VISIBLE);
        // The colour depends only on this flag: an unread notice gets the dark colour, and any
        // other flag value gets the grey colour.
        ReadFlag flag = ComCache.findFlag(context, TypeFlag.notice, notice.getId());

        if (flag==ReadFlag.unread) {
            holder.contentTV.setTextColor(parent.getContext().getResources().getColor(R.color.color_black_333333));
        } else {
            holder.contentTV.setTextColor(parent.getContext().getResources().getColor(R.color.color_text_aaaaaa));
        }


        // Only when isNeedConfirm equals "y" does the title get a suffix, which depends on whether
        // isConfirmed also equals "y". Any other value, including null, leaves the bare title.
        String strNoticeTitle = "";
        if (!"y".equals(notice.getIsNeedConfirm())) {
            strNoticeTitle = notice.getTitle();

        } else {
            if ("y".equals(notice.getIsConfirmed())) {
                strNoticeTitle = notice.getTitle() + "【已确认阅读】";
            } else {
                strNoticeTitle = notice.getTitle() + "【需确认阅读】";
            }
        }

        // The title passes through Html.fromHtml, so any markup in it is rendered, not shown as
        // text.
        holder.contentTV.setText(Html.fromHtml(strNoticeTitle));
        holder.dateTV.setText(Util.getFormatDate(notice.getCreateTime()));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notice is marked read before the detail screen opens. The cast means the
                // adapter must be built with an Activity context, and the detail screen is started
                // for a result with request code 6.
                ComCache.doReadFlag(context, TypeFlag.notice,notice.getId());
                Intent intent = new Intent();
                intent.putExtra("notice", notice);
                AnnounceDetailActivity.start((Activity) context, 6, intent);
            }
        });


        return layout;
    }

    @Override
    public View getSectionHeaderView(int section, View view, ViewGroup parent) {
        LinearLayout layout = null;
        if (view == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(
                    R.layout.homework_list_header_item, null);

        } else {
            layout = (LinearLayout) view;
        }
        // Headers reuse a layout that only needs a textItem TextView, which is filled with the
        // section's key.
        AnnounceActivity.NoticeList noticeList1 = noticeList.get(section);
        TextView textView = (TextView) layout.findViewById(R.id.textItem);
        textView.setText(noticeList1.getKey());

        return layout;
    }

    class AnnounceHolder {
        TextView contentTV;
        TextView dateTV;
    }
}
