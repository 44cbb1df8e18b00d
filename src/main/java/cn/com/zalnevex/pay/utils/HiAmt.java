/*
 * Amount parsed from text into a BigDecimal, ordered by numeric value and printed with two
 * decimals.
 */
package cn.com.zalnevex.pay.utils;

import java.math.BigDecimal;

/**
 * 金额（元），按数值比较
 */
public class HiAmt implements Comparable<HiAmt> {

    private final BigDecimal value;

    public HiAmt(String amount) {
        // Surrounding spaces are dropped; non-numeric text throws NumberFormatException.
        this.value = new BigDecimal(amount.trim());
    }

    @Override
    public int compareTo(HiAmt other) {
        // BigDecimal.compareTo ignores scale, so "1.5" and "1.50" compare equal.
        return value.compareTo(other.value);
    }

    @Override
    public String toString() {
        // Rounds half up to two decimals: "1.005" prints as "1.01", "3" as "3.00".
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
