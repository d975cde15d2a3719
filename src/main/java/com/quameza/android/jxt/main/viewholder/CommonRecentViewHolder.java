/*
 * Builds the preview line for a recent-conversation entry. descOfMsg turns the latest message into
 * text by attachment type: files, images, audio and video get a bracketed label plus an optional
 * name, team notifications are rendered by MessageHelper, guess messages use their value's
 * description, and anything else uses the raw content. When the entry has unread messages,
 * getContent prefixes that text with a formatted unread-count tip.
 */
package com.quameza.android.jxt.main.viewholder;

import android.text.TextUtils;

import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.main.reminder.ReminderSettings;
import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.session.helper.MessageHelper;
import com.netease.nim.demo.session.model.extension.GuessAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class CommonRecentViewHolder extends RecentViewHolder {

	@Override
	protected String getContent() {
		if (recent.getUnreadCount() > 0) {
			return foldShowMessage(descOfMsg());
		}
		// 没有未读消息的，直接显示消息描述
		return descOfMsg();
	}

	/**
	 * 折叠显示未读消息
	 * 
	 * @param msg
	 *            最新消息
	 * @return 未读条数提示加空格加消息内容
	 */
	protected String foldShowMessage(String msg) {
		StringBuilder builder = new StringBuilder();
		String tip = EwxCache.getContext().getString(
				R.string.main_msg_unread_msg_count);
		// The raw unread count passes through foldMessageShowRule before formatting, so the number
		// shown may differ from getUnreadCount.
		int unreadCount = ReminderSettings.foldMessageShowRule(recent
				.getUnreadCount());
		// Result is the formatted tip, one space, then the message text.
		builder.append(String.format(tip, unreadCount)).append(" ")
				.append(msg);
		return builder.toString();
	}

	protected String descOfMsg() {
		MsgAttachment attachment = recent.getAttachment();
		String digest;
		MsgTypeEnum msgtype = recent.getMsgType();
		// All file-based messages land here; the generic label is overridden by message type, so
		// an image named a.jpg gives "[图片]: a.jpg".
		if (attachment instanceof FileAttachment) {
			digest = "[文件]";
			String name = ((FileAttachment) attachment).getDisplayName();
			if (msgtype == MsgTypeEnum.image) {
				digest = "[图片]";
			} else if (msgtype == MsgTypeEnum.audio) {
				digest = "[语音消息]";
			} else if (msgtype == MsgTypeEnum.video) {
				digest = "[视频]";
			}

			// With an empty display name only the bracketed label remains, for example "[语音消息]".
			if (!TextUtils.isEmpty(name)) {
				digest = digest + ": " + name;
			}
		} else if (attachment instanceof NotificationAttachment) {
			digest = MessageHelper.getTeamNotificationText(recent
					.getContactId(),
					recent.getFromAccount(),
					(NotificationAttachment) recent.getAttachment());
		} else if (attachment instanceof GuessAttachment) {
			GuessAttachment guess = (GuessAttachment) attachment;
			digest = guess.getValue().getDesc();
		} else {
			digest = recent.getContent();
		}
		return digest;
	}
}
