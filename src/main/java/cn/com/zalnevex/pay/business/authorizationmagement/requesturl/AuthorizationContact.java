/*
 * Constants for the rent-sharing authorization screens: REST endpoint URLs, two share-status flags
 * and a pair of activity request and result codes. BASE_URL is read from Config.url once, when
 * this class is initialized. Each URL below is that base with a relative REST path appended, so
 * the base must end with a slash.
 */
package cn.com.zalnevex.pay.business.authorizationmagement.requesturl;

import cn.com.zalnevex.pay.app.Config;

public class AuthorizationContact {

   public static final String BASE_URL = Config.url;


    /***
     *分享解除
     */
    public static   final String REVISE ="00";//可修改分享信息
    public static final String DREDGE="01";//可解除分享

    public static final String SHAREDETAIL_URL = BASE_URL + "rest/rentermanage/sharedetail";

    public static final String TENANCYQUERY_URL = BASE_URL + "rest/rentermanage/tenancyquery";

    public static final String SHAREMANAGING_URL = BASE_URL + "rest/rentermanage/sharemanaging";

    public static final String SHAREINVITING_URL = BASE_URL + "rest/rentermanage/encryptshareinviting";

    public static final String QUERYPOWERUSERLIST_URL = BASE_URL + "rest/powerinfo/queryPowerUserList";

    public static final String SENDPHONECODE_URL = BASE_URL + "rest/phonecodemob/sendphonecode";



    public  static final int AUTHORIZATION_REQUEST_CODE= 111;
    public  static final int AUTHORIZATION_RESULT_CODE= 2018;


}
