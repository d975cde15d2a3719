/*
 * Reports whether the device currently has a connected network, and treats a missing connectivity
 * service the same as no network.
 */
package com.quameza.android.jxt.common.util.sys;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 描述:网络状态工具类
 */
public class NetworkUtil {

    /**
     * Whether the phone has a connected network right now.
     */
    public static boolean isNetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service or no active network both give a null info, so the method answers false
        // without throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
