/*
 * Text cleanup for view content: ToDBC turns full-width characters into their ASCII forms, and
 * getStr masks long strings, keeping the first four and last five characters.
 */
package cn.com.zalnevex.pay.utils;

import android.text.TextUtils;

/**
 *
 *
 * 处理TextView内容
 *
 */
public class TextViewUtil {

    /**
     * 全角转半角
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // U+3000, the ideographic space, becomes an ASCII space; U+FF01 to U+FF5E are moved
            // down by 65248, so full-width 'Ａ' (65313) becomes 'A' (65). Null input throws.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    public static String getStr(String gas_balance) {
        if (!TextUtils.isEmpty(gas_balance)) {
            int len = gas_balance.length();
            // Same masking as StringUtils.getAddrWithStar, but null or empty input gives ""
            // instead of being returned as it came.
            if (len > 15) {
                gas_balance = gas_balance.substring(0, 4) + "******" + gas_balance.substring(len - 5, len);
            }
            return gas_balance;
        } else {
            return "";
        }
    }

}
