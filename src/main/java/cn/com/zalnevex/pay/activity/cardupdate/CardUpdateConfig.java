/*
 * Holds the web base address read from configuration and the card-upgrade check endpoint built
 * from it.
 */
package cn.com.zalnevex.pay.activity.cardupdate;

import cn.com.zalnevex.pay.utils.PropertiesUtil;

/**
 * 更新信用卡信息
 */

public class CardUpdateConfig {
    /**
     * The endpoint string below is concatenated once at class load.
     */
    public static String url = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE");//地址

    /**
     * 是否更新卡片信息接口
     */
    public static final String APP4080980 = url + "rest/cardlistmob/isupgrade";


}
