/*
 * Holds process-wide app settings in static fields: instance stores the context and the debug flag
 * and reads the version name and code once, and the getters return those values.
 */
package shared.local.data;

import android.content.Context;

import com.android.http.sdk.util.AppUtil;

public class AppConfig {

    public static final String db_name = "ewx";
    public static final int db_version = 6;

    private static Context context;

    private static String versionName;
    private static int versionCode;

    private static boolean debug = false;

    /**
     * Must run before any getter; until then getContext and getVersionName return null,
     * getVersionCode returns 0 and isDebug returns false.
     */
    public static void instance(Context ct, boolean debug) {
        context = ct;
        AppConfig.debug = debug;

        versionName = AppUtil.getVersionName(ct);
        versionCode = AppUtil.getVersionCode(ct);
    }

    public static Context getContext() {
        return context;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static boolean isDebug() {
        return debug;
    }
}
