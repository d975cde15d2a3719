/*
 * Turns IM messages into short strings for display. getMsgShowText decides first by message type
 * and then by attachment class, and hands team notifications to getTeamNotificationText. That
 * method resolves the operator's and team's names through ContactDataCache and TeamDataCache and
 * builds a sentence for the notification type. targets joins the display names of the accounts a
 * member-change notification names.
 */
package com.netease.nim.demo.session.helper;

import android.text.TextUtils;

import com.quameza.android.jxt.contact.cache.ContactDataCache;
import com.quameza.android.jxt.contact.cache.TeamDataCache;
import com.netease.nim.demo.session.model.extension.GuessAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;

public class MessageHelper {

    /**
     * The one-line text a message shows as: its text, or a label for what it carries.
     */
    public static String getMsgShowText(IMMessage message) {
        MsgTypeEnum type = message.getMsgType();
        if (type == MsgTypeEnum.text) {
            // Text messages return their content unchanged, which may be null.
            return message.getContent();
        } else if (type == MsgTypeEnum.image) {
            return "[图片]";
        } else if (type == MsgTypeEnum.audio) {
            return "[语音消息]";
        } else if (type == MsgTypeEnum.video) {
            return "[视频]";
        } else if (type == MsgTypeEnum.location) {
            return "[位置]";
        } else if (type == MsgTypeEnum.file) {
            // A file message must carry a FileAttachment; any other attachment class throws
            // ClassCastException, and a null one throws NullPointerException.
            String name = ((FileAttachment) message.getAttachment()).getDisplayName();
            return TextUtils.isEmpty(name) ? "[文件]" : "[文件]: " + name;
        } else if (message.getAttachment() instanceof NotificationAttachment) {
            return getTeamNotificationText(message.getSessionId(), message.getFromAccount(),
                    (NotificationAttachment) message.getAttachment());
        } else if (message.getAttachment() instanceof GuessAttachment) {
            return ((GuessAttachment) message.getAttachment()).getValue().getDesc();
        }
        // Anything else shows its content, or the unknown-message label when the content is null
        // or empty.
        return TextUtils.isEmpty(message.getContent()) ? "[未知消息]" : message.getContent();
    }

    /**
     * What a team notification says, with the people in it by their display names.
     */
    public static String getTeamNotificationText(String tid, String fromAccount, NotificationAttachment attachment) {
        // fromAccount is the operator. Their name opens the invite, leave, update and default
        // texts.
        String from = ContactDataCache.getInstance().getBuddyDisplayName(fromAccount);
        String team = TeamDataCache.getInstance().getTeamName(tid);
        switch (attachment.getType()) {
            case InviteMember:
                // For example, operator A inviting B and C into team T gives "A 邀请 B、C 加入了T".
                return from + " 邀请 " + targets(attachment) + " 加入了" + team;
            case KickMember:
                return targets(attachment) + " 已被移出" + team;
            case LeaveTeam:
                return from + " 离开了" + team;
            case DismissTeam:
                return team + "已解散";
            case UpdateTeam:
                return from + " 更新了群资料";
            default:
                // Any notification type not listed above gets the generic team-settings text.
                return from + " 修改了群设置";
        }
    }

    private static String targets(NotificationAttachment attachment) {
        // Only member-change notifications name target accounts; for any other kind the targets
        // text is empty.
        if (!(attachment instanceof MemberChangeAttachment)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String account : ((MemberChangeAttachment) attachment).getTargets()) {
            // The separator goes only between names, so one target has none and an empty target
            // list gives "".
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(ContactDataCache.getInstance().getBuddyDisplayName(account));
        }
        return sb.toString();
    }
}
