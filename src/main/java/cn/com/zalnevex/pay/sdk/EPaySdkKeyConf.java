/*
 * Holds the constants that the SDK entry and the pay screens share: intent extra keys, the
 * broadcast action, package and activity names, a result code and relative server paths. EPayUtils
 * uses the extra keys to build and check the JSON broadcast payload. It picks between two families
 * of relative paths, one under shopmobilepay and one under zsdlmobilepay, by SDK type, then
 * prefixes a configured base address.
 */
package cn.com.zalnevex.pay.sdk;

public class EPaySdkKeyConf {


    public static final String EPAYSDK_PKG = "cn.com.zalnevex.pay";
    public static final String EPAYSDK_INTENT_ACTION = "cn.com.zalnevex.pay.result";
    public static final String EPAYSDK_START="cn.com.zalnevex.pay.activity.StartPageActivity";
    /**
     * EPayUtils.isSdkIntent accepts an intent only when ORDERXMLSTR, SDK_TYPE and MERCHANT_NAME
     * are all non-empty in the map decoded from EPAY_DATA.
     */
    public static final String ORDERXMLSTR = "ORDERXMLSTR";
    public static final int SDK_RESULT_CODE = 238965;
    public static final String SDK_EVENT_REORDER = "sdkEventReOrder";
    /**
     * Shared-preferences key under which EPayUtils.setSdkFlag stores the string that isSdkOp later
     * compares with "true".
     */
    public static final String  SDK_FLAG="sdkFlag";

    /**返回值   begin*/
    public static final String ORDER_NO ="order_no";
    public static final String ORDER_PAYAMOUNT ="oder_payamount";
    public static final String MERCHANT_NAME ="merchant_name";
    /**返回值   end*/

    /**传进来的值   begin*/
    public static final String SDK_TYPE = "sdk_type";
    /**传进来的值   end*/


    /**
     * 回传值
     */
    public static final String EPAY_DATA ="epay_data";
    /**
     * Keys that EPayUtils writes into every result broadcast map; RESULT_STATUS holds the name of
     * a PayStatus constant.
     */
    public static final String RESULT_STATUS ="result_status";
    public static final String RESULT_MESSAGE ="result_message";

    /**
     * 相关地址
     */
    public static final String VERSION = "1.0.0";

    /*    订单支付*/
    public static final String PAY_URL = "shopmobilepay/rest/consumemob/orderpay";                         //SDK上送的相对url地址
    /**
     * These paths are relative, and EPayUtils prepends the CONFIG_URL_BASE property to them. For
     * the ZHANG_SHANG_DIAN_LI type it picks the matching _ZHANGDIAN path below instead.
     */
    public static final String QBINDEDCARD_URL = "shopmobilepay/rest/cardlistmob/qbindedcard";                //SDK上送的相对url地址
    public static final String SEND_PHONECODE_URL = "shopmobilepay/rest/phonecodemob/sendphonecode";        //SDK上送的相对url地址
    public static final String QUERY_IS_PWD_URL = "shopmobilepay/rest/powerinfo/queryispwd";                //SDK上送的相对url地址
    public static final String ISUPGRADE_URL = "shopmobilepay/rest/cardlistmob/isupgrade";                   //SDK上送的相对url地址
    public static final String PAY_BANK_URL = "shopmobilepay/rest/consumemob/quickpay";                   //SDK上送的相对url地址
    public static final String ORDER_URL_GUO_WANG_SHANG_CHENG = "shopmobilepay/rest/consumemob/transferordersforcd";//国网商城

    public static final String ORDER_URL_SHAGN_LV = "shopmobilepay/rest/consumemob/towebpayorder";         //上旅

    public static final String ORDER_URL_CHE_LIAN_WANG = "shopmobilepay/rest/consumemob/tovehiclepayorder";//车联网

    public static final String ORDER_URL_ZHANG_SHANG_DIAN_LI="zsdlmobilepay/rest/commonpay/topay";


    /**
     * The zsdlmobilepay counterparts of the shopmobilepay paths above, selected only when the SDK
     * type is ZHANG_SHANG_DIAN_LI.
     */
    public static final String PAY_URL_ZAHNGDIAN = "zsdlmobilepay/rest/consumemob/orderpay";                         //SDK上送的相对url地址
    public static final String QBINDEDCARD_URL_ZHANGDIAN = "zsdlmobilepay/rest/cardlistmob/qbindedcard";                //SDK上送的相对url地址
    public static final String SEND_PHONECODE_URL_ZHANGDIAN = "zsdlmobilepay/rest/phonecodemob/sendphonecode";        //SDK上送的相对url地址
    public static final String QUERY_IS_PWD_URL_ZHANGDIAN = "zsdlmobilepay/rest/powerinfo/queryispwd";                //SDK上送的相对url地址
    public static final String ISUPGRADE_URL_ZHANGDIAN = "zsdlmobilepay/rest/cardlistmob/isupgrade";                   //SDK上送的相对url地址
    public static final String PAY_BANK_ZHANGDIAN = "zsdlmobilepay/rest/consumemob/quickpay";                   //SDK上送的相对url地址


}
