package cn.com.zalnevex.pay.business.farmerelectrician.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * 农电的缴费下单
 */
public class FEOrderRequest extends ApiRequest {

    /**
     * @param POWERCOMPANY  电网公司编号
     * @param PROVINCE_CODE 省代码
     * @param POWERUSERID 缴费用电户号
     * @param MOBILEPHONENO 手机号码
     * @param ORDERAMOUNT 需要交费总额
     * @param WALLET_ACCDUC_AMOUNT 钱包交费金额
     * @param POWER_WALDUC_AMOUNT 充值劵缴费金额
     * @param TOTAL_AMOUNT 缴费总金额
     * @param POWER_WALDUC_CODE 充值劵编号
     * @param PAY_PWD  缴费密码
     * @param MSGPSW 短信密码
     * @param ORDERTIME 下单时间
     * @param SIGNDATA 签名数据
     * @param DY_MOBILE_PHONE 代缴方手机号
     * @param REVIEWPOLICY 代缴客户审核策略
     * @param ORDER_SOURCE 订单来源
     * @param PAYABLE_DATE 代缴单据到期日
     */
    public FEOrderRequest(Context context, String CHANNELSYSNO, String POWERCOMPANY, String PROVINCE_CODE,
                          String POWERUSERID, String POWERUSERNAME, String POWERUSERTYPE, String MOBILEPHONENO,
                          String ORDERAMOUNT, String WALLET_ACCDUC_AMOUNT, String POWER_WALDUC_AMOUNT,
                          String TOTAL_AMOUNT, String POWER_WALDUC_CODE, String PAY_PWD, String MSGPSW,
                          String ORDERTIME, String VERSION, String SIGNDATA, String DY_MOBILE_PHONE,
                          String REVIEWPOLICY, String ORDER_SOURCE, String PAYABLE_DATE) {
        // All of the parameters are sent under keys equal to their own names, so renaming a key
        // changes the request that is sent.
        super(context, true);
        data.put("CHANNELSYSNO", CHANNELSYSNO);
        data.put("POWERCOMPANY", POWERCOMPANY);
        data.put("PROVINCE_CODE", PROVINCE_CODE);//省代码
        data.put("POWERUSERID", POWERUSERID);
        data.put("POWERUSERNAME", POWERUSERNAME);
        data.put("POWERUSERTYPE", POWERUSERTYPE);
        data.put("MOBILEPHONENO", MOBILEPHONENO);
        data.put("ORDERAMOUNT", ORDERAMOUNT);
        // WALLET_ACCDUC_AMOUNT and POWER_WALDUC_AMOUNT are the wallet part and the voucher part of
        // the total; this constructor does not check that they add up to TOTAL_AMOUNT.
        data.put("WALLET_ACCDUC_AMOUNT", WALLET_ACCDUC_AMOUNT);
        data.put("POWER_WALDUC_AMOUNT", POWER_WALDUC_AMOUNT);
        data.put("TOTAL_AMOUNT", TOTAL_AMOUNT);
        data.put("POWER_WALDUC_CODE", POWER_WALDUC_CODE);
        // PAY_PWD and MSGPSW are put into the request payload as given.
        data.put("PAY_PWD", PAY_PWD);
        data.put("MSGPSW", MSGPSW);
        data.put("ORDERTIME", ORDERTIME);
        data.put("VERSION", VERSION);
        data.put("SIGNDATA", SIGNDATA);
        data.put("DY_MOBILE_PHONE", DY_MOBILE_PHONE);
        data.put("REVIEWPOLICY", REVIEWPOLICY);
        data.put("ORDER_SOURCE", ORDER_SOURCE);
        data.put("PAYABLE_DATE", PAYABLE_DATE);
    }
}
