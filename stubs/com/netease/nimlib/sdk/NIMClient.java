/* Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: a plain in-process service written from the app's calls. */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.impl.ImStandin;

public class NIMClient {
    public static <T> T getService(Class<T> clazz) {
        return ImStandin.service(clazz);
    }

    public static void toggleNotification(boolean on) {
        ImStandin.get().notificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        ImStandin.get().notificationConfig = config;
    }
}
