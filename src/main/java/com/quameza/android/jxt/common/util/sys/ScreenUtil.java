/*
 * Reads the screen size and density once, then converts dp values to pixels with that density.
 */
package com.quameza.android.jxt.common.util.sys;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 描述:屏幕尺寸工具类, read from the display once when the class loads.
 */
public class ScreenUtil {

    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static int densityDpi;

    static {
        // These values come from the system resources when the class is first used and are never
        // read again afterwards.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        densityDpi = dm.densityDpi;
    }

    public static int dip2px(float dipValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dipValue * density + 0.5f);
    }
}
