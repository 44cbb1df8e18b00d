/*
 * Static helpers that turn integer amounts in fen into two-decimal yuan strings and mask account
 * strings for display. fenToYuan divides by 100 and formats the result. getBalanceDisplay parses a
 * long and, depending on its flag, returns plain digits, a yuan.fen split or grouped output.
 * reString keeps characters at both ends and replaces the middle with asterisks; how many it keeps
 * depends on the input length and isHide.
 */
package cn.com.zalnevex.pay.business.wellelectricity.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class ReString {

    /**
     * 将金额由分转换成元
     *
     * @param price 总金额
     */
    public static String fenToYuan(float price) {
        float x = Float.valueOf(price).floatValue();
        float res = (float) (x / 100.0);
        // US symbols make the decimal separator always '.', whatever the device locale; for
        // example 1234 becomes "12.34". DecimalFormat rounds half-even by default.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));//格式化到小数点后两位
        return decimalFormat.format(res);
    }

    /**
     * Sentinel value: if the parsed amount in getBalanceDisplay equals it, the method returns an
     * empty string.
     */
    public static final long NumEmpty = -9223372036854774820L;

    /**
     * 根据状态，处理账号
     *
     * @param isHide 选择隐藏规则
     */
    public static String reString(String input, boolean isHide) {

        if (TextUtils.isEmpty(input)) {
            return "";
        }

        StringBuffer sb = new StringBuffer();

        if (!TextUtils.isEmpty(input) && isHide) {
            int length = input.length();

            // For short input only the first character is hidden, so "abcd" becomes "*bcd".
            if (length < 6) {
                for (int i = 0; i < length; i++) {
                    if (i == 0) {
                        sb.append("*");
                    } else {
                        sb.append(input.charAt(i));
                    }
                }
            } else {
                // Keeps the first two and the last two characters, so "12345678" becomes
                // "12****78".
                for (int i = 0; i < length; i++) {
                    if (i < 2
                    ) {
                        sb.append(input.charAt(i));
                    } else if (i > length - 3
                    ) {
                        sb.append(input.charAt(i));
                    } else {
                        sb.append("*");
                    }
                }
            }

        } else {
            int length = input.length();
            // Inputs of one or two characters come back unmasked.
            if (length <= 2) {
                return input;
            }

            // Keeps only the first and last character, so "abcde" becomes "a***e"; length 6 is
            // handled here, not in the next branch.
            if (length >= 3 && length <= 6) {
                for (int i = 0; i < length; i++) {
                    if (i > 0 && i <= length - 2) {
                        sb.append("*");
                    } else {
                        sb.append(input.charAt(i));
                    }
                }
            } else if (length >= 6 && length <= 11) {
                // For lengths 7 to 11, keeps the first two and last three characters, so
                // "ABCDEFGHIJK" becomes "AB******IJK".
                for (int i = 0; i < length; i++) {
                    if (i >= 2 && i < length - 3) {
                        sb.append("*");
                    } else {
                        sb.append(input.charAt(i));
                    }
                }
            } else if (length >= 12) {
                // Keeps the first five and last six characters, so a 16-character input gets
                // positions 5 to 9 masked: "ABCDEFGHIJKLMNOP" becomes "ABCDE*****KLMNOP".
                for (int i = 0; i < length; i++) {
                    if (i > 4 && i < length - 6) {
                        sb.append("*");
                    } else {
                        sb.append(input.charAt(i));
                    }
                }
            }
        }


        return sb.toString();
    }

    /**
     * 交易金额展示
     *
     * @param flag 小于0原样输出，2按分转元带两位小数，其它按千分位格式化
     */
    public static String getBalanceDisplay(String tranamount, int flag) {

        if (TextUtils.isEmpty(tranamount)) {
            return "";
        }

        // Long.parseLong throws NumberFormatException for non-numeric or decimal text. The
        // NumberFormat uses the device's default locale for grouping.
        long advBalance = Long.parseLong(tranamount);
        NumberFormat nf = NumberFormat.getInstance();

        if (NumEmpty == advBalance) {
            return "";
        }

        if (flag < 0) {
            return Long.toString(advBalance);
        } else if (2 == flag) {
            String result = "";
            boolean positive = true;
            if (advBalance < 0) {
                positive = false;
                advBalance = -advBalance;
            }
            // The sign is removed first so the division works on a positive value; for example
            // "-123456" gives high 1234 and low 56, which becomes "-1,234.56" under comma
            // grouping. A low value of 5 is padded to "05".
            long high = advBalance / 100;
            long low = advBalance - high * 100;

            result = nf.format(high) + ".";
            if (low > 9) {
                result += Long.toString(low);
            } else {
                result += "0" + low;
            }
            if (!positive) {
                result = "-" + result;
            }
            return result;
        }
        // Any flag of zero or above other than 2 groups the raw value without dividing by 100.
        return nf.format(advBalance);
    }

    public static String fenToYuan(String shopPrice) {
        // Double.valueOf throws NumberFormatException on non-numeric text and NullPointerException
        // on null; "5" becomes "0.05".
        double x = Double.valueOf(shopPrice).doubleValue();
        double res = x / 100.0;
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));//格式化到小数点后两位
        return decimalFormat.format(res);
    }


}
