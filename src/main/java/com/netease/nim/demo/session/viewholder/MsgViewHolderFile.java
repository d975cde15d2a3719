package com.netease.nim.demo.session.viewholder;

import com.netease.nim.demo.session.helper.MessageHelper;

/**
 * Voice, video, file and location messages, and any kind this list does not draw, shown by their
 * label.
 */
public class MsgViewHolderFile extends MsgViewHolderText {

    @Override
    protected String getDisplayText() {
        return MessageHelper.getMsgShowText(message);
    }
}
