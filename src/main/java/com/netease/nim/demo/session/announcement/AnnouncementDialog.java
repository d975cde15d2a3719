/*
 * Puts an AnnouncementView in a dialog with no title bar, passing the list, the limit and the tap
 * listener straight to the view.
 */
package com.netease.nim.demo.session.announcement;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.netease.nim.demo.team.model.Announcement;

import java.util.List;

/**
 * Shows up to max of a team's announcements.
 */
public class AnnouncementDialog extends Dialog {

    public AnnouncementDialog(Context context, List<Announcement> announcements, int max,
                              AnnouncementView.AnnouncementOnClickListener listener) {
        super(context);
        // Android requires window features to be requested before content is set, so this call
        // must stay above setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new AnnouncementView(context, announcements, max, listener));
    }
}
