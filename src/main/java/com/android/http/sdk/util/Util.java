/*
 * String helpers that treat null and whitespace-only text as empty, and date helpers over four
 * fixed patterns chosen by an int type.
 */
package com.android.http.sdk.util;

import android.content.Context;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串、日期的常用转换
 */
public class Util {

    public static boolean isEmpty(String str) {
        // Trims first, so "  " counts as empty as well as null and "".
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * null转为空串
     */
    public static String NUllToString(String str) {
        return str == null ? "" : str;
    }

    /**
     * 空串转为null
     */
    public static String StringToNUll(String str) {
        // Whitespace-only text also becomes null: "  " returns null, " a " returns " a "
        // unchanged.
        return isEmpty(str) ? null : str;
    }

    /**
     * 日期格式: 0 日期, 2 紧凑日期, 4 日期时间, 11 月份
     */
    private static String pattern(int type) {
        // Any type other than 2, 4 or 11 falls to yyyy-MM-dd, so type 1 and type 0 behave the
        // same.
        switch (type) {
            case 2:
                return "yyyyMMdd";
            case 4:
                return "yyyy-MM-dd HH:mm";
            case 11:
                return "yyyy-MM";
            default:
                return "yyyy-MM-dd";
        }
    }

    public static String DateToString(Date date, int type) {
        // A new formatter each call, because SimpleDateFormat keeps internal state and is not
        // thread-safe.
        return new SimpleDateFormat(pattern(type), Locale.CHINA).format(date);
    }

    /**
     * 不合格式时为null
     */
    public static Date StringToDate(String str, int type) {
        try {
            // Parses leniently, so "2-1-1" also parses under yyyy-MM-dd and only text that fails
            // the pattern gives null.
            return new SimpleDateFormat(pattern(type), Locale.CHINA).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
