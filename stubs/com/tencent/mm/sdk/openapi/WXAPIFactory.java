// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which talks to the WeChat app. WeChat is not installed
// here: registering fails, and every request (a share, a payment) is refused, says so in a toast and
// returns false, so nothing is shared and nothing is paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.widget.Toast;

public final class WXAPIFactory {
    public static final String NOT_INSTALLED = "未安装微信";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Toast.makeText(context, NOT_INSTALLED, Toast.LENGTH_SHORT).show();
                return false;
            }
        };
    }
}
