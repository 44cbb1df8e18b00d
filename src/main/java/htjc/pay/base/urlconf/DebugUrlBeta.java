package htjc.pay.base.urlconf;

import cn.com.zalnevex.pay.utils.PropertiesUtil;

/**
 * Host of the /debapi stack: the web base without "/mobilepay" (e.g. http://127.0.0.1:18090).
 */
public class DebugUrlBeta {

    public static String getHttpDomain() {
        return PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE_NO_MOBILEPAY");
    }
}
