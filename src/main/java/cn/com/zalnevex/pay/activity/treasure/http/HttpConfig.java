/*
 * Holds the string constants for remote calls: four message codes, relative REST paths for the
 * fund, electricity-fund, transaction and auto-pay services, and two base addresses read from
 * configuration through PropertiesUtil. The paths have no host and no leading slash, so on their
 * own they are not complete URLs. The base addresses are static finals, so they are read once,
 * when the class is first initialised, and later changes to the configuration are not seen.
 */
package cn.com.zalnevex.pay.activity.treasure.http;

import cn.com.zalnevex.pay.utils.PropertiesUtil;

public class HttpConfig {

    //处理图片
    public static final String MAC00 = "MCA00000";
    //查询订单状态
    public static final String MAC01 = "MCA00001";
    //查订单支付
    public static final String MAC02 = "MCA00002";
    //查询开通状态及账户情况
    public static final String MAC03 = "MCA00003";

    public static final String QUERY_BANK_AND_AMOUNT = "rest/fund/queryBankAndAmount";


    /**
     * This block uses three prefixes, rest/elecfund, rest/transaction and rest/fund, so a
     * constant's group follows its string and not its position.
     */
    public static final String IS_FIRST_INTO = "rest/elecfund/isFirstInto";
    public static final String PLACE_ORDER = "rest/elecfund/placeOrder";
    public static final String QUERY_QUERY_PAY_RESULT = "rest/elecfund/queryPayResult";
    public static final String QUERY_TRANS_LIST = "rest/transaction/queryTransList";
    public static final String QUERY_TRANS_BUSS_TYPE = "rest/transaction/queryTransBussType";
    public static final String ENTER_FUND = "rest/fund/enterFund";
    public static final String QUERY_TRANS_DETIAL = "rest/transaction/queryTransDetail";
    public static final String QUERY_IDENTITY = "rest/fund/queryIdentity";
    public static final String CONFIRM_TRANSFER_OUT = "rest/fund/confirmTransferOut";


    //开通电费自动抓取
    public static final String UPDATE_AUTO_PAY_INFO = "rest/autopayfund/updateAutopayInfo";
    //查询用户是否开通银行卡电费自动抓去
    public static final String QUERY = "rest/autopayfund/query";
    /**
     * Shares the rest/autopayfund prefix with QUERY and differs from it only in the last segment.
     */
    public static final String AUTOPAYFUND_QUERYUSER = "rest/autopayfund/queryuser";
    //查询用户交易记录
    public static final String QUERY_RECORD = "rest/autopayfund/queryRecord";
    //注销用户
    public static final String TERMINATION = "rest/autopayfund/Termination";
    //开通抓取电费协议
    public static final String OPEN_AUTO_PAY = "rest/autopayfund/openAutoPay";

    //开通电费抓取状态查询
    public static final String OPEN_AUTO_PAY_QUERY = "rest/autopayfund/openAutoPayQuery";



    //融数 和金服
    public static final String IP_PORT = PropertiesUtil.getConfigProperties("JFY_URL");
    //mobile Pay  地址
    public static final String IP_PORT_MOBILEPAY = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE");
}
