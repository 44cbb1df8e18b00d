package cn.com.zalnevex.pay.activity.codescan.bean;

/**
 * Holds only the merchant name returned by the lookup.
 */
public class QueryBusinessNameBean {
    /*商户名
    * USER_NAME	String	商户名*/
    public String USER_NAME;
}
