package com.netease.nim.demo.session.viewholder;

import android.text.style.ImageSpan;
import android.widget.TextView;

import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.session.emoji.MoonUtil;

public class MsgViewHolderText extends MsgViewHolder {

    protected TextView bodyText;

    @Override
    protected int getContentResId() {
        return R.layout.message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyText = (TextView) contentView.findViewById(R.id.message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        bodyText.setBackgroundResource(isReceivedMessage() ? R.drawable.message_bubble_left : R.drawable.message_bubble_right);
        MoonUtil.identifyFaceExpression(context, bodyText, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
    }

    protected String getDisplayText() {
        return message.getContent();
    }
}
