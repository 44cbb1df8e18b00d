/*
 * Builds endpoint constants by appending REST paths to a base address read once from the
 * configuration key CONFIG_URL_WEB_BASE.
 */
package cn.com.zalnevex.pay.mca;

import cn.com.zalnevex.pay.utils.PropertiesUtil;

public class Guide {
    /**
     * url is not final, but the final constants below copy its value during class initialisation,
     * so reassigning url later leaves them unchanged.
     */
    public static String url = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE");
    public static final String APP4080078 = url + "rest/hxuserinfomobunify/unifylogin";
    public static final String APP4080095 = url + "rest/powerinfo/updatelogpwd";

    //查询用电户号列表
    public static final String APP4080102 = url+"rest/powerinfo/queryPowerUserList";
    //删除用电户号
    public static final String APP4080101 = url+"rest/powerinfo/delElecCustom";
    //登录端，修改户号(解绑)
    public static final String APP4080100 = url+"rest/powerinfo/updatePowerUser";
    //登录端，新增户号（绑定）
    public static final String APP4080099 = url+"rest/powerinfo/addElecCustomVerify";
    //登录端，用户登录
    public static final String APP40800109 = "rest/powerinfo/bindPowerUserPhoneVerify";//发送验证码
    public static final String APP40800110 = url+"rest/powerinfo/setPoweruserLogin";

}
