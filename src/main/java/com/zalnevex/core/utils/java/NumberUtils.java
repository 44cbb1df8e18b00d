package com.zalnevex.core.utils.java;

import java.math.BigDecimal;

/**
 * Number text helpers.
 */
public class NumberUtils {

    /**
     * Coupon amount in fen to yuan without trailing zeros: "10000" gives "100", "550" gives "5.5".
     * Empty or non-numeric text gives "0".
     */
    public static String transferCoinString(String fen) {
        if (fen == null || fen.trim().length() == 0) {
            return "0";
        }
        try {
            BigDecimal yuan = new BigDecimal(fen.trim()).movePointLeft(2).stripTrailingZeros();
            return yuan.signum() == 0 ? "0" : yuan.toPlainString();
        } catch (NumberFormatException e) {
            return "0";
        }
    }
}
