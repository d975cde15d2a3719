/*
 * Lazy singleton held by an inner holder class and built on the first getInstance call; the static
 * init registers CustomAttachParser with the SDK message service.
 */
package com.netease.nim.demo.session;

import com.netease.nim.demo.session.model.extension.CustomAttachParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

public class SessionManager {
    
    private static class InstanceHolder {

        static SessionManager instance = new SessionManager();
    }

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return InstanceHolder.instance;
    }

    public static void init() {
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
    }
}
