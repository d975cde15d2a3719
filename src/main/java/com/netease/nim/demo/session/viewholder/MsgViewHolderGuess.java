package com.netease.nim.demo.session.viewholder;

import com.netease.nim.demo.session.model.extension.GuessAttachment;

/**
 * A rock-paper-scissors throw, shown by its name.
 */
public class MsgViewHolderGuess extends MsgViewHolderText {

    @Override
    protected String getDisplayText() {
        return ((GuessAttachment) message.getAttachment()).getValue().getDesc();
    }
}
