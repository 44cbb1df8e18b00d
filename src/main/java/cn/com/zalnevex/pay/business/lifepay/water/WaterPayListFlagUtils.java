/*
 * Returns true for type "0" when isYear is set and for type "1" otherwise; null or other types
 * give false.
 */
package cn.com.zalnevex.pay.business.lifepay.water;

public class WaterPayListFlagUtils {
    public static boolean getFlag(boolean isYear, String type) {
        if (isYear) {
            return "0".equals(type);
        } else {
            return "1".equals(type);
        }
    }
}
