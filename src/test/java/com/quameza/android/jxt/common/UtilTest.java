/*
 * Checks conversion between date text in the pattern yyyy-MM-dd HH:mm and time values, and the
 * input checks for mobile numbers, money amounts, digits, and allowed or special symbols, plus
 * masking of phone numbers.
 */
package com.quameza.android.jxt.common;

import com.quameza.android.jxt.common.util.Util;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UtilTest {

    @Test
    public void pickerTextBecomesTheTimeItShows() {
        // the walk-route screen writes its labels as "yyyy-MM-dd HH:mm" and asks for that moment
        Calendar c = Calendar.getInstance();
        // The round trip goes from text to Date, to millis, to Calendar fields, and then back to
        // text through getFormatDate.
        c.setTimeInMillis(Util.getStringtoDate("2026-03-05 08:07").getTime());
        assertEquals(2026, c.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
        assertEquals(5, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(8, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(7, c.get(Calendar.MINUTE));
        assertEquals("2026-03-05 08:07", Util.getFormatDate(c.getTimeInMillis()));
        assertEquals("2026年03月05日", Util.getFormatTime("yyyy年MM月dd日", c.getTimeInMillis()));
        // Text that does not fit the pattern, such as a placeholder label, gives null rather than
        // throwing.
        assertNull(Util.getStringtoDate("开始时间"));
    }

    @Test
    public void inputChecksRefuseWhatTheServerCannotTake() {
        assertTrue(Util.isMobile("13812345678"));
        // Ten digits, or eleven digits starting with 2, are refused as mobile numbers.
        assertFalse(Util.isMobile("1381234567"));
        assertFalse(Util.isMobile("23812345678"));

        assertTrue(Util.isMoney("12.5"));
        // More than two decimals, zero and negative amounts are all refused as money.
        assertFalse(Util.isMoney("12.345"));
        assertFalse(Util.isMoney("0"));
        assertFalse(Util.isMoney("-3"));

        assertTrue(Util.isNumeric("20161201"));
        assertFalse(Util.isNumeric("12a"));
        // Empty text does not count as numeric.
        assertFalse(Util.isNumeric(""));

        assertFalse(Util.isValid("<script>"));
        assertTrue(Util.isValid("老师您好，作业已完成。"));
        assertTrue(Util.isIncludeSpecificSymbol("小明!"));
        assertFalse(Util.isIncludeSpecificSymbol("小明_2"));

        // The middle four digits of an eleven-digit number are replaced by asterisks.
        assertEquals("138****5678", Util.formatPhone("13812345678"));
    }
}
