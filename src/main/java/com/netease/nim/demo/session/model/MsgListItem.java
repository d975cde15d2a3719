package com.netease.nim.demo.session.model;

import com.netease.nim.demo.session.model.extension.GuessAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One row of a message list: the message, whether a time line shows above it and how far its
 * attachment has been sent or fetched.
 */
public class MsgListItem {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_NOTIFICATION = 2;
    public static final int TYPE_GUESS = 3;
    public static final int TYPE_FILE = 4;

    private final IMMessage message;

    public boolean needShowTime;

    public float progress;

    public MsgListItem(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }

    public int getViewHolderType() {
        MsgTypeEnum type = message.getMsgType();
        if (type == MsgTypeEnum.text) {
            return TYPE_TEXT;
        } else if (type == MsgTypeEnum.image) {
            return TYPE_PICTURE;
        } else if (type == MsgTypeEnum.notification) {
            return TYPE_NOTIFICATION;
        } else if (message.getAttachment() instanceof GuessAttachment) {
            return TYPE_GUESS;
        }
        return TYPE_FILE;
    }

    /**
     * Team notifications sit in the list as tips and never show a time.
     */
    public boolean hideTimeAlways() {
        return message.getMsgType() == MsgTypeEnum.notification;
    }
}
