// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelpay): a payment request to the WeChat app, a
// billing service that is not here (see WXAPIFactory: it is refused and nothing is paid).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.openapi.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
