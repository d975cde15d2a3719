package com.netease.nim.demo.session.viewholder;

import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.session.helper.MessageHelper;

/**
 * A team notification, shown as a tip in the middle of the list.
 */
public class MsgViewHolderNotification extends MsgViewHolderText {

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected void bindContentView() {
        bodyText.setBackgroundResource(R.drawable.message_tip_bg);
        bodyText.setText(MessageHelper.getMsgShowText(message));
    }
}
