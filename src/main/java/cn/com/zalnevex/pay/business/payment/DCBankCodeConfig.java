package cn.com.zalnevex.pay.business.payment;

/**
 * 银行代码
 *
 */

public class DCBankCodeConfig {
    // 中国建设银行数币
    public static String CCBDC_MOBILE_CODE = "105";
    // 工商银行数币
    public static String ICBCDC_MOBILE_CODE = "102";
    // 中国银行数币
    public static String BOCDC_MOBILE_CODE = "104";
    // 农业银行数币
    public static String ABCDC_MOBILE_CODE = "103";
    // 交通银行数币
    public static String BCMDC_MOBILE_CODE = "301";
    // 邮储银行数币
    public static String PSBCDC_MOBILE_CODE = "403";

}
