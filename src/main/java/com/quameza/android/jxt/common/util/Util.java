package com.quameza.android.jxt.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 界面常用工具, 字符串和日期的转换同 com.android.http.sdk.util.Util
 */
public class Util extends com.android.http.sdk.util.Util {

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * A time in milliseconds as "yyyy-MM-dd HH:mm" (format 4).
     */
    public static String getFormatDate(long time) {
        return DateToString(new Date(time), 4);
    }

    public static String getFormatTime(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * Text as the time pickers write it, "yyyy-MM-dd HH:mm" (format 4); null when it is not such
     * a text.
     */
    public static Date getStringtoDate(String text) {
        return StringToDate(text, 4);
    }

    /**
     * Two decimals: 12.5 gives "12.50".
     */
    public static String getMoneyFormat(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * An 11-digit mobile number with its middle four digits hidden: "138****5678". Other text is
     * returned as it is.
     */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobile(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    /**
     * An amount in yuan above zero, with at most two decimals.
     */
    public static boolean isMoney(String text) {
        return text != null && text.matches("\\d+(\\.\\d{1,2})?") && new BigDecimal(text).signum() > 0;
    }

    /**
     * Only digits.
     */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }

    /**
     * Free text the server takes: none of the characters &lt; &gt; &amp; ' " \ .
     */
    public static boolean isValid(String text) {
        return text != null && !text.matches("(?s).*[<>&'\"\\\\].*");
    }

    /**
     * Whether a name holds anything but letters (Chinese among them), digits and underscores.
     */
    public static boolean isIncludeSpecificSymbol(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_') {
                return true;
            }
        }
        return false;
    }

    /**
     * The bitmap as PNG bytes, as the WeChat share thumbnail wants them.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
