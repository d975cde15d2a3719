/* Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: a plain in-process service written from the app's calls. */
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/** A session's row in the recent-chat list, made from its last message. */
class Recent implements RecentContact {
    private final Message last;
    private final int unread;

    Recent(Message last, int unread) {
        this.last = last;
        this.unread = unread;
    }

    @Override
    public String getContactId() {
        return last.sessionId;
    }

    @Override
    public String getFromAccount() {
        return last.fromAccount;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return last.sessionType;
    }

    @Override
    public String getRecentMessageId() {
        return last.uuid;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return last.msgType;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return last.status;
    }

    @Override
    public int getUnreadCount() {
        return unread;
    }

    @Override
    public String getContent() {
        return last.content;
    }

    @Override
    public long getTime() {
        return last.time;
    }

    @Override
    public MsgAttachment getAttachment() {
        return last.attachment;
    }
}
