/*
 * Holds service settings read from the configuration properties when the class loads: the card
 * service URL, sale and recharge codes, and a second order URL.
 */
package cn.com.zalnevex.pay.business.packet.electricard;

import cn.com.zalnevex.pay.utils.PropertiesUtil;

public class ECConfig {
    public static String ECardUrl = PropertiesUtil.getConfigProperties("ECardUrl");
    public static String Sale = PropertiesUtil.getConfigProperties("Sale");
    public static String Recharge = PropertiesUtil.getConfigProperties("Recharge");
    public static String cheLianWangUrl = PropertiesUtil.getConfigProperties("cheLianWangUrl");
}
