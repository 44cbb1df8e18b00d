package cn.com.zalnevex.pay.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money conversions. The server sends and takes amounts in fen (1/100 yuan) as text; the screens
 * show and read yuan.
 */
public class MoneyUtil {

    private static BigDecimal parse(String text) {
        if (text == null || text.trim().length() == 0) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(text.trim().replace(",", "").replace("￥", ""));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * The point moved `scale` places, with that many decimals (HALF_UP): fen ("12345", 2) gives "123.45",
     * whole units ("50000", 0) give "50000".
     * Empty or non-numeric text counts as 0.
     */
    public static String getBalanceDisplay(String fen, int scale) {
        return parse(fen).movePointLeft(scale).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String getBalanceDisplay(long fen, int scale) {
        return BigDecimal.valueOf(fen).movePointLeft(scale).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** Fen to yuan with two decimals and thousands separators. */
    public static String getMoney(String fen) {
        return com.zalnevex.core.utils.java.MoneyUtil.getMoney(fen);
    }

    /** Fen to yuan with two decimals: "5" gives "0.05". */
    public static String fenToYuan(String fen) {
        return getBalanceDisplay(fen, 2);
    }

    /** Fen to yuan, a whole yuan without decimals: "1000" gives "10", "1050" gives "10.50". */
    public static String fenToYuanWholeOrCents(String fen) {
        int value = Integer.valueOf(fen);
        return value % 100 == 0 ? String.valueOf(value / 100) : fenToYuan(fen);
    }

    public static String strFen2strYuan(String fen) {
        return getBalanceDisplay(fen, 2);
    }

    /** Yuan text to fen text: "12.3" gives "1230"; decimals beyond fen are rounded HALF_UP. */
    public static String strYuan2strFen(String yuan) {
        return String.valueOf(str2long(yuan));
    }

    public static String changeY2F(String yuan) {
        return strYuan2strFen(yuan);
    }

    /** Yuan text to a whole number of fen: "0.1" gives 10. */
    public static long str2long(String yuan) {
        return parse(yuan).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /** True when money1 is greater than money2. */
    public static boolean moneyComp(String money1, String money2) {
        return parse(money1).compareTo(parse(money2)) > 0;
    }

    /**
     * a op b for op "+", "-", "*" or "/" (division to 2 decimals, HALF_UP); another op gives null.
     */
    public static BigDecimal arithmetic(String a, String b, String op) {
        BigDecimal x = parse(a);
        BigDecimal y = parse(b);
        switch (op) {
            case "+":
                return x.add(y);
            case "-":
                return x.subtract(y);
            case "*":
                return x.multiply(y);
            case "/":
                return x.divide(y, 2, RoundingMode.HALF_UP);
            default:
                return null;
        }
    }
}
