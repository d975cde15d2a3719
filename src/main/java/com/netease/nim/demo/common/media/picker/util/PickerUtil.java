/*
 * Formats a byte count as a short size label, choosing B, K, M or GB by binary thresholds and
 * rounding half up to 0, 1 or 2 decimals respectively.
 */
package com.netease.nim.demo.common.media.picker.util;

import java.math.BigDecimal;

public class PickerUtil {
    public static String getFileSizeString(long size) {
        String s = "";
        // Zero and negative sizes both print "0B".
        if (size <= 0) {
            s = "0B";
        } else if (size < 1024) {
            s = size + "B";
        } else if (size >= 1024 && size < 1048576) {
            // 1K 2.1k
            double dout = new Double(new Double((double) size * 1.0 / 1024.0)).doubleValue();
            BigDecimal bd = new BigDecimal(dout);
            // Rounding mode 4 is half-up, so 1536 bytes gives 1.5, rounds to 2 and prints "2K".
            bd = bd.setScale(0, 4);
            s = (int) bd.doubleValue() + "K";
        } else if (size >= 1048576 && size < 1073741824) {
            // 1M 2.1M
            double dout = new Double(new Double((double) size * 1.0 / 1048576.0)).doubleValue();
            BigDecimal bd = new BigDecimal(dout);
            bd = bd.setScale(1, 4);
            // Example: 1572864 bytes divides to exactly 1.5, keeps one decimal and prints "1.5M".
            s = bd.doubleValue() + "M";
        } else {
            // 1G 2.1G
            double dout = new Double(new Double((double) size * 1.0 / 1073741824.0)).doubleValue();
            BigDecimal bd = new BigDecimal(dout);
            bd = bd.setScale(2, 4);
            s = bd.doubleValue() + "GB";
        }

        return s;
    }
}
