/* Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: a plain in-process service written from the app's calls. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.impl.ImStandin;
import com.netease.nimlib.sdk.impl.Message;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageBuilder {
    public static IMMessage createTextMessage(String to, SessionTypeEnum type, String text) {
        return out(to, type, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createImageMessage(String to, SessionTypeEnum type, File file, String displayName) {
        return out(to, type, MsgTypeEnum.image, null, new ImageAttachment(file, displayName));
    }

    public static IMMessage createAudioMessage(String to, SessionTypeEnum type, File file, long duration) {
        return out(to, type, MsgTypeEnum.audio, null, new AudioAttachment(file, duration));
    }

    public static IMMessage createVideoMessage(String to, SessionTypeEnum type, File file, long duration,
                                               int width, int height, String md5) {
        // The width, height and md5 arguments are ignored in this stub, so the attachment holds
        // only the file and the duration, whereas the NIM SDK records the width and height on the
        // video attachment.
        return out(to, type, MsgTypeEnum.video, null, new VideoAttachment(file, duration));
    }

    public static IMMessage createLocationMessage(String to, SessionTypeEnum type, double latitude,
                                                  double longitude, String address) {
        return out(to, type, MsgTypeEnum.location, address, new LocationAttachment(latitude, longitude, address));
    }

    public static IMMessage createFileMessage(String to, SessionTypeEnum type, File file, String displayName) {
        return out(to, type, MsgTypeEnum.file, null, new FileAttachment(file, displayName));
    }

    public static IMMessage createCustomMessage(String to, SessionTypeEnum type, MsgAttachment attachment) {
        return out(to, type, MsgTypeEnum.custom, null, attachment);
    }

    /** A message holding only a session and a time, used as an anchor for history queries. */
    public static IMMessage createEmptyMessage(String to, SessionTypeEnum type, long time) {
        Message m = new Message(to, type, null, MsgTypeEnum.undef, null, null);
        m.time = time;
        return m;
    }

    private static IMMessage out(String to, SessionTypeEnum type, MsgTypeEnum msgType, String content,
                                 MsgAttachment attachment) {
        return new Message(to, type, ImStandin.get().account, msgType, content, attachment);
    }
}
