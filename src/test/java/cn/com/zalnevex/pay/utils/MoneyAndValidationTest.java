/*
 * Runs plain JUnit checks, with no Android runner, on MoneyUtil's conversions between fen and
 * yuan, its comparison and arithmetic, and ValidateUtils' mobile-number rule. Malformed, empty and
 * null amounts must come out as zero.
 */
package cn.com.zalnevex.pay.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalnevex.core.utils.java.ValidateUtils;

import org.junit.Test;

/** The money and input rules that the payment screens rest on: amounts travel in fen, screens show yuan. */
public class MoneyAndValidationTest {

    @Test
    public void fenAndYuanConvertBothWaysWithHalfUpRounding() {
        // Scale 2 moves the decimal point two places: 12345 fen reads 123.45.
        assertEquals("123.45", MoneyUtil.getBalanceDisplay("12345", 2));
        assertEquals("0.05", MoneyUtil.fenToYuan("5"));
        // With scale 0 the digits come back unchanged.
        assertEquals("20000", MoneyUtil.getBalanceDisplay("20000", 0));
        assertEquals("1230", MoneyUtil.strYuan2strFen("12.3"));
        // 10.005 yuan is 1000.5 fen, which rounds half up to 1001.
        assertEquals(1001, MoneyUtil.str2long("10.005"));
        assertEquals("1,234.56", MoneyUtil.getMoney("123456"));
    }

    @Test
    public void emptyOrMalformedAmountsCountAsZero() {
        assertEquals("0.00", MoneyUtil.fenToYuan(""));
        assertEquals("0.00", MoneyUtil.getMoney("abc"));
        assertEquals(0, MoneyUtil.str2long(null));
    }

    @Test
    public void comparisonAndArithmetic() {
        // Strictly greater: a tie returns false, as the next line checks.
        assertTrue(MoneyUtil.moneyComp("10.01", "10"));
        assertFalse(MoneyUtil.moneyComp("10", "10"));
        assertEquals("3.33", MoneyUtil.arithmetic("10", "3", "/").toPlainString());
        // An operator the method does not handle gives null instead of a number.
        assertEquals(null, MoneyUtil.arithmetic("1", "1", "%"));
    }

    @Test
    public void mobileNumbersAreElevenDigitsStartingWith13To19() {
        assertTrue(ValidateUtils.isChineseMobileNO("13800000001"));
        assertFalse(ValidateUtils.isChineseMobileNO("12800000001"));
        assertFalse(ValidateUtils.isChineseMobileNO("1380000000"));
        assertFalse(ValidateUtils.isChineseMobileNO(null));
    }
}
