package com.zalnevex.core.utils.java;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Money display: amounts arrive in fen (1/100 yuan) as text and are shown in yuan.
 */
public class MoneyUtil {

    /**
     * Fen text to yuan with thousands separators and two decimals: "123456" gives "1,234.56".
     * Empty or non-numeric text gives "0.00".
     */
    public static String getMoney(String fen) {
        BigDecimal yuan = fenToYuan(fen);
        return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(yuan);
    }

    static BigDecimal fenToYuan(String fen) {
        if (fen == null || fen.trim().length() == 0) {
            return BigDecimal.ZERO.setScale(2);
        }
        try {
            return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }
}
