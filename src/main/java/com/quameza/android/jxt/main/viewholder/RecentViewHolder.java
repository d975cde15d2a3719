package com.quameza.android.jxt.main.viewholder;

import android.text.format.DateUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.quameza.android.jxt.contact.cache.ContactDataCache;
import com.quameza.android.jxt.contact.cache.TeamDataCache;
import com.quameza.android.jxt.main.reminder.ReminderSettings;
import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.common.adapter.TViewHolder;
import com.netease.nim.demo.common.ui.imageview.HeadImageView;
import com.netease.nim.demo.session.emoji.MoonUtil;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One row of the recent-chat list: who the session is with, its last message as the subclass
 * words it, when, and how many messages are unread.
 */
public abstract class RecentViewHolder extends TViewHolder {

    protected RecentContact recent;

    protected HeadImageView headImage;
    protected TextView nameText;
    protected TextView contentText;
    protected TextView timeText;
    protected TextView unreadText;

    /** The text shown for the session's last message. */
    protected abstract String getContent();

    @Override
    protected int getResId() {
        return R.layout.recent_contact_item;
    }

    @Override
    protected void inflate() {
        headImage = (HeadImageView) view.findViewById(R.id.recent_item_head);
        nameText = (TextView) view.findViewById(R.id.recent_item_name);
        contentText = (TextView) view.findViewById(R.id.recent_item_content);
        timeText = (TextView) view.findViewById(R.id.recent_item_time);
        unreadText = (TextView) view.findViewById(R.id.recent_item_unread);
    }

    @Override
    protected void refresh(Object item) {
        recent = (RecentContact) item;
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            headImage.resetImageView();
            headImage.setImageResource(R.drawable.recent_team_head);
            nameText.setText(TeamDataCache.getInstance().getTeamName(recent.getContactId()));
        } else {
            headImage.loadBuddyHeadImage(recent.getContactId());
            nameText.setText(ContactDataCache.getInstance().getBuddyDisplayName(recent.getContactId()));
        }
        MoonUtil.identifyFaceExpression(context, contentText, getContent(), ImageSpan.ALIGN_BOTTOM);
        long time = recent.getTime();
        String pattern = DateUtils.isToday(time) ? "HH:mm" : "yyyy-MM-dd";
        timeText.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time)));
        int unread = recent.getUnreadCount();
        unreadText.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        unreadText.setText(String.valueOf(ReminderSettings.unreadMessageShowRule(unread)));
    }
}
