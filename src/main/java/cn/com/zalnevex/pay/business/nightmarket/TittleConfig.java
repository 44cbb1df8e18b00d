/*
 * Holds one global, mutable title status string; WellElectricityControlActivity sets it to "02".
 */
package cn.com.zalnevex.pay.business.nightmarket;

public class TittleConfig {
    public static String TitleStatus;
}
