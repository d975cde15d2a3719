// Stand-in for the WeChat SDK (com.tencent.mm.sdk): the handle for talking to the WeChat app.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    /**
     * Returns whether the request reached WeChat.
     */
    boolean sendReq(BaseReq req);
}
