// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which talks to the WeChat app: a request to it.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
