/*
 * Builds the whole list once, in the constructor: one inflated row per announcement, up to max,
 * stacked vertically. A tap on a row hands that announcement's id to the listener. Nothing is
 * rebuilt later, so showing a different list takes a new view.
 */
package com.netease.nim.demo.session.announcement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.team.model.Announcement;

import java.util.List;

/**
 * A column of team announcements, each row showing its title and text; tapping one reports its
 * id.
 */
public class AnnouncementView extends LinearLayout {

    public interface AnnouncementOnClickListener {
        void onAnnouncementClick(String id);
    }

    public AnnouncementView(Context context, List<Announcement> announcements, int max,
                            final AnnouncementOnClickListener listener) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Stops at the smaller of list size and max. For example, 5 announcements with max 3 show
        // the first three, and a max of 0 or less shows none.
        for (int i = 0; i < announcements.size() && i < max; i++) {
            // Each row's click handler keeps its own announcement through this final local.
            final Announcement a = announcements.get(i);
            // Inflating against this layout without attaching it gives the row LinearLayout layout
            // params; addView attaches it below.
            View row = inflater.inflate(R.layout.announcement_item, this, false);
            ((TextView) row.findViewById(R.id.announcement_title)).setText(a.getTitle());
            ((TextView) row.findViewById(R.id.announcement_content)).setText(a.getContent());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAnnouncementClick(a.getId());
                }
            });
            addView(row);
        }
    }
}
