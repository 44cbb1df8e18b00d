/*
 * Holds a fixed parameter name and value pair, and looks up the base URL from the config property
 * cheLianWangUrl each time it is asked.
 */
package cn.com.zalnevex.pay.business.terminalpayment;

import cn.com.zalnevex.pay.utils.PropertiesUtil;

public class TerminalPayType {
    public static final String PAYTYPENAME = "FROM";
    public static final String PAYTYPEVALUE = "SCAN_OUTER";

    public static String getBaseShopMobilePayUrl() {
        return PropertiesUtil.getConfigProperties("cheLianWangUrl");
    }
}
