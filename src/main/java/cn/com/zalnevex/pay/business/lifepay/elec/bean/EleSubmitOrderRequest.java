/*
 * Builds the electricity order submission request. Both constructors call the parent with true,
 * put sixteen fields unconditionally, add several optional fields only when they are non-empty,
 * and always put ACTIVITY_TYPE. The second constructor repeats the first step for step and also
 * puts PACKAGE_CODE when the order source is exactly "20". Because the two bodies are copies, any
 * change to a field rule has to be made in both.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class EleSubmitOrderRequest extends ApiRequest {


    /**
     * All twenty-five parameters after the context are Strings, so swapping two arguments still
     * compiles; callers must match this order exactly.
     */
    public EleSubmitOrderRequest(Context ctx,
                                 String CHANNELSYSNO,
                                 String POWERCOMPANY,
                                 String PROVINCE_CODE,
                                 String POWERUSERID,
                                 String POWERUSERNAME,
                                 String POWERUSERTYPE,
                                 String MOBILEPHONENO,
                                 String ORDERAMOUNT,
                                 String WALLET_ACCDUC_AMOUNT,
                                 String POWER_WALDUC_AMOUNT,
                                 String TOTAL_AMOUNT,
                                 String POWER_WALDUC_CODE,
                                 String ORDERTIME,
                                 String VERSION,
                                 String SIGNDATA,
                                 String REVIEWPOLICY,

                                 String ORDER_SOURCE,
                                 String PAYABLE_DATE, //应交款年月 CHAR(6) N 订单来源是20时此项必填

                                 String PAY_PWD,            //支付密码		CHAR(256)                              N
                                 String MSGPSW,            //短信密码		CHAR(256)	                               N
                                 String ACTIVITY_CODE,    //营销活动码		CHAR(19)			                       N
                                 String WALLET_VALUE,    //电子券卡号		CHAR(256)				                       N
                                 String DY_MOBILE_PHONE, //短信密码手机号	CHAR(16)	当MSGPSW存在时，该项必填，值为接收验证码的手机号 N
                                 String PAY_PWD_LV,        //密码类型		CHAR(16)	1:支付密码 2:短信密码 若是支付密码必填 N
                                 String ACTIVITY_TYPE) {    //活动类型		CHAR(16)	0:无营销活动 1:单笔返电子券 2:活动期抽奖 3:非活动期摇一摇 4:余额折扣
        super(ctx, true);
        // These sixteen values are put as given, whether empty or not, so the receiving side sees
        // each key on every request.
        data.put("CHANNELSYSNO", CHANNELSYSNO);
        data.put("POWERCOMPANY", POWERCOMPANY);
        data.put("PROVINCE_CODE", PROVINCE_CODE);
        data.put("POWERUSERID", POWERUSERID);
        data.put("POWERUSERNAME", POWERUSERNAME);
        data.put("POWERUSERTYPE", POWERUSERTYPE);
        data.put("MOBILEPHONENO", MOBILEPHONENO);
        data.put("ORDERAMOUNT", ORDERAMOUNT);
        data.put("WALLET_ACCDUC_AMOUNT", WALLET_ACCDUC_AMOUNT);
        data.put("POWER_WALDUC_AMOUNT", POWER_WALDUC_AMOUNT);
        data.put("TOTAL_AMOUNT", TOTAL_AMOUNT);
        data.put("POWER_WALDUC_CODE", POWER_WALDUC_CODE);
        data.put("ORDERTIME", ORDERTIME);
        data.put("VERSION", VERSION);
        data.put("SIGNDATA", SIGNDATA);
        data.put("REVIEWPOLICY", REVIEWPOLICY);

        // ORDER_SOURCE is optional, and PAYABLE_DATE is looked at only inside this branch: with an
        // empty source and a non-empty date, neither key is put. Inside, the date is added
        // whenever it is non-empty, whatever the source value.
        if (!TextUtils.isEmpty(ORDER_SOURCE)) {
            data.put("ORDER_SOURCE", ORDER_SOURCE);
            if (!TextUtils.isEmpty(PAYABLE_DATE)){//订单来源是20时此项必填
                data.put("PAYABLE_DATE", PAYABLE_DATE);
            }

        }

        // TextUtils.isEmpty is true for both null and "", so each optional key below is left out
        // entirely rather than sent blank.
        if (!TextUtils.isEmpty(PAY_PWD)) {
            data.put("PAY_PWD", PAY_PWD);
        }
        // MSGPSW and DY_MOBILE_PHONE are checked independently, so either can be sent without the
        // other; keeping them paired is up to the caller.
        if (!TextUtils.isEmpty(MSGPSW)) {
            data.put("MSGPSW", MSGPSW);
        }
        if (!TextUtils.isEmpty(ACTIVITY_CODE)) {
            data.put("ACTIVITY_CODE", ACTIVITY_CODE);
        }
        if (!TextUtils.isEmpty(WALLET_VALUE)) {
            data.put("WALLET_VALUE", WALLET_VALUE);
        }
        if (!TextUtils.isEmpty(DY_MOBILE_PHONE)) {
            data.put("DY_MOBILE_PHONE", DY_MOBILE_PHONE);
        }
        if (!TextUtils.isEmpty(PAY_PWD_LV)) {
            data.put("PAY_PWD_LV", PAY_PWD_LV);
        }
        // ACTIVITY_TYPE has no emptiness check, unlike the optional fields above, so it is put
        // even when null or empty.
        data.put("ACTIVITY_TYPE", ACTIVITY_TYPE);

    }




    //电费提交订单，订单来源是20时附带套餐编码

    public EleSubmitOrderRequest(Context ctx,
                                 String CHANNELSYSNO,
                                 String POWERCOMPANY,
                                 String PROVINCE_CODE,
                                 String POWERUSERID,
                                 String POWERUSERNAME,
                                 String POWERUSERTYPE,
                                 String MOBILEPHONENO,
                                 String ORDERAMOUNT,
                                 String WALLET_ACCDUC_AMOUNT,
                                 String POWER_WALDUC_AMOUNT,
                                 String TOTAL_AMOUNT,
                                 String POWER_WALDUC_CODE,
                                 String ORDERTIME,
                                 String VERSION,
                                 String SIGNDATA,
                                 String REVIEWPOLICY,

                                 String ORDER_SOURCE,
                                 String PAYABLE_DATE, //应交款年月 CHAR(6) N 订单来源是20时此项必填

                                 String PAY_PWD,            //支付密码		CHAR(256)                              N
                                 String MSGPSW,            //短信密码		CHAR(256)	                               N
                                 String ACTIVITY_CODE,    //营销活动码		CHAR(19)			                       N
                                 String WALLET_VALUE,    //电子券卡号		CHAR(256)				                       N
                                 String DY_MOBILE_PHONE, //短信密码手机号	CHAR(16)	当MSGPSW存在时，该项必填，值为接收验证码的手机号 N
                                 String PAY_PWD_LV,        //密码类型		CHAR(16)	1:支付密码 2:短信密码 若是支付密码必填 N
                                 String ACTIVITY_TYPE,    //活动类型		CHAR(16)	0:无营销活动 1:单笔返电子券 2:活动期抽奖 3:非活动期摇一摇 4:余额折扣
                                 String PACKAGE_CODE) {
        // Matches the first constructor through ACTIVITY_TYPE, with one extra trailing parameter,
        // PACKAGE_CODE, handled at the end.
        super(ctx, true);
        data.put("CHANNELSYSNO", CHANNELSYSNO);
        data.put("POWERCOMPANY", POWERCOMPANY);
        data.put("PROVINCE_CODE", PROVINCE_CODE);
        data.put("POWERUSERID", POWERUSERID);
        data.put("POWERUSERNAME", POWERUSERNAME);
        data.put("POWERUSERTYPE", POWERUSERTYPE);
        data.put("MOBILEPHONENO", MOBILEPHONENO);
        data.put("ORDERAMOUNT", ORDERAMOUNT);
        data.put("WALLET_ACCDUC_AMOUNT", WALLET_ACCDUC_AMOUNT);
        data.put("POWER_WALDUC_AMOUNT", POWER_WALDUC_AMOUNT);
        data.put("TOTAL_AMOUNT", TOTAL_AMOUNT);
        data.put("POWER_WALDUC_CODE", POWER_WALDUC_CODE);
        data.put("ORDERTIME", ORDERTIME);
        data.put("VERSION", VERSION);
        data.put("SIGNDATA", SIGNDATA);
        data.put("REVIEWPOLICY", REVIEWPOLICY);

        // Order source and payable month follow the same rule as in the first constructor, so with
        // source "20" ORDER_SOURCE is already in the data before the package check below.
        if (!TextUtils.isEmpty(ORDER_SOURCE)) {
            data.put("ORDER_SOURCE", ORDER_SOURCE);
            if (!TextUtils.isEmpty(PAYABLE_DATE)){//订单来源是20时此项必填
                data.put("PAYABLE_DATE", PAYABLE_DATE);
            }

        }

        if (!TextUtils.isEmpty(PAY_PWD)) {
            data.put("PAY_PWD", PAY_PWD);
        }
        if (!TextUtils.isEmpty(MSGPSW)) {
            data.put("MSGPSW", MSGPSW);
        }
        if (!TextUtils.isEmpty(ACTIVITY_CODE)) {
            data.put("ACTIVITY_CODE", ACTIVITY_CODE);
        }
        if (!TextUtils.isEmpty(WALLET_VALUE)) {
            data.put("WALLET_VALUE", WALLET_VALUE);
        }
        if (!TextUtils.isEmpty(DY_MOBILE_PHONE)) {
            data.put("DY_MOBILE_PHONE", DY_MOBILE_PHONE);
        }
        if (!TextUtils.isEmpty(PAY_PWD_LV)) {
            data.put("PAY_PWD_LV", PAY_PWD_LV);
        }
        data.put("ACTIVITY_TYPE", ACTIVITY_TYPE);

        // Writing "20".equals makes a null ORDER_SOURCE give false instead of throwing.
        // PACKAGE_CODE itself is not checked: source "20" with a null code still puts the key,
        // while any other source leaves the code out whatever its value.
        if ("20".equals(ORDER_SOURCE)){
            data.put("PACKAGE_CODE", PACKAGE_CODE);
        }

    }
}
