// Stand-in for the QQ SDK (com.tencent.tauth), which talks to the QQ app. QQ is not installed here: every
// share answers onError saying so, and no result ever comes back from the app.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    public static final int NOT_INSTALLED_CODE = -1;
    public static final String NOT_INSTALLED = "未安装QQ";

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(NOT_INSTALLED_CODE, NOT_INSTALLED, null));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(NOT_INSTALLED_CODE, NOT_INSTALLED, null));
    }

    public void releaseResource() {
    }

    /**
     * Nothing was sent to a QQ app, so no activity result is QQ's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }
}
