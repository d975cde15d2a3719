/*
 * Checks the money helpers. Fen amounts given as text become yuan text with exactly two decimals
 * and their sign kept, and text that is not a number throws. Subtracting two yuan texts gives
 * exact results where plain double arithmetic would leave a tiny error.
 */
package com.quameza.android.jxt.common;

import com.quameza.android.jxt.common.util.MoneyUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MoneyUtilTest {

    @Test
    public void fenBecomesYuanWithTwoDecimals() {
        assertEquals("12.34", MoneyUtil.fromFenToYuan("1234"));
        assertEquals("0.05", MoneyUtil.fromFenToYuan("5"));
        assertEquals("0.00", MoneyUtil.fromFenToYuan("0"));
        // Minus 150 fen keeps its sign and is padded to two decimals: -1.50.
        assertEquals("-1.50", MoneyUtil.fromFenToYuan("-150"));
    }

    @Test(expected = NumberFormatException.class)
    public void fenThatIsNoNumberIsRefused() {
        MoneyUtil.fromFenToYuan("abc");
    }

    @Test
    public void subtractIsExactOnYuanTexts() {
        // 0.3 - 0.1 - 0.2 is not 0 in doubles; the balance check must not see a tiny shortfall
        assertEquals(0.0, MoneyUtil.subtract("0.3", "0.3"), 0.0);
        assertEquals(0.1, MoneyUtil.subtract("0.3", "0.2"), 0.0);
        assertTrue(MoneyUtil.subtract("10.00", "10.01") < 0);
        // Texts with different scales still subtract exactly: 10 minus 10.00 is zero.
        assertEquals(0.0, MoneyUtil.subtract("10", "10.00"), 0.0);
    }
}
