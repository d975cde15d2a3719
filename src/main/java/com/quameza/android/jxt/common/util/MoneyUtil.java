package com.quameza.android.jxt.common.util;

import java.math.BigDecimal;

/**
 * Amounts: the server counts in fen (cents), screens show yuan with two decimals.
 */
public class MoneyUtil {

    /**
     * "1234" fen gives "12.34" yuan; text that is not a number throws NumberFormatException.
     */
    public static String fromFenToYuan(String fen) {
        return new BigDecimal(fen.trim()).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * minuend - subtrahend, both yuan texts, computed exactly before it becomes a double.
     */
    public static double subtract(String minuend, String subtrahend) {
        return new BigDecimal(minuend.trim()).subtract(new BigDecimal(subtrahend.trim())).doubleValue();
    }
}
