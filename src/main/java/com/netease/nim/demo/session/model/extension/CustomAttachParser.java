package com.netease.nim.demo.session.model.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Reads the app's custom message attachments back from their JSON: {"type": n, "data": {...}}.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String attach) {
        try {
            JSONObject json = JSON.parseObject(attach);
            if (json.getIntValue("type") == GuessAttachment.TYPE) {
                return new GuessAttachment(json.getJSONObject("data").getIntValue("value"));
            }
        } catch (Exception e) {
            // not one of ours
        }
        return null;
    }
}
