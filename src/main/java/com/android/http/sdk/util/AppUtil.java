/*
 * Gathers app and device facts for request headers: version name and code from the package
 * manager, a user-agent string built from them, IMEI, IMSI and SIM state from the telephony
 * service, and the first IPv4 address of the device. Each lookup that can fail returns null, 0 or
 * false instead of throwing.
 */
package com.android.http.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 应用及设备信息, 用于请求头
 */
public class AppUtil {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Null when the package lookup failed.
        return info == null ? null : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package lookup failed.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Any exception, such as the package not being found, is turned into a null return.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getUserAgent(Context context) {
        // Gives e.g. "<package>/1.2 (Android 9; <model>)"; if the version name is null,
        // concatenation writes the text null in its place.
        return context.getPackageName() + "/" + getVersionName(context) + " (Android " + Build.VERSION.RELEASE
                + "; " + Build.MODEL + ")";
    }

    /**
     * 无权限或无电话功能时为null
     */
    public static String getImei(Context context) {
        try {
            // A missing telephony service makes this a NullPointerException and a missing
            // permission a SecurityException; both are caught and give null.
            return telephony(context).getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getImsi(Context context) {
        try {
            // Same failure handling as getImei.
            return telephony(context).getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean checkSimExists(Context context) {
        TelephonyManager tm = telephony(context);
        // Only SIM_STATE_READY counts; absent, locked or unknown states give false, as does a
        // missing service.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 本机第一个非回环IPv4地址
     */
    public static String getIp() {
        try {
            // If the system returns no interface enumeration, Collections.list throws, and the
            // catch below yields null.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte address is IPv4; 16-byte IPv6 addresses and loopback are skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // 无网络接口时不带IP
        }
        return null;
    }
}
