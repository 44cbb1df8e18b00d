/*
 * Builds two endpoint constants from the base address under the configuration key
 * DLB_REDPACKAGE_URL, read at class initialisation.
 */
package cn.com.zalnevex.pay.mca;

import cn.com.zalnevex.pay.utils.PropertiesUtil;

public class RedPackage {
public static String url = PropertiesUtil.getConfigProperties("DLB_REDPACKAGE_URL");
	//获取红包接收记录
	public static final String HB4080003 = url + "rest/hbReceivedHis/getReceivedHis";
    public static final String HB40800191 = url+"rest/gift/sharepolite";
}
