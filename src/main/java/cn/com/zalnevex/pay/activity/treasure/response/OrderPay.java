/*
 * Holds thirteen public strings describing a payment result over BaseEntity and declares no
 * methods.
 */
package cn.com.zalnevex.pay.activity.treasure.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class OrderPay extends BaseEntity {

    /**
     * PAYORDERID : 2017020915160069113645
     * COMP_DATE : 17101009
     * TOTAL_AMOUNT : 0.01
     * WALLET_ACCDUC_AMOUNT : 15.00
     * ORDERAMOUNT : 5
     * POWER_WALDUC_AMOUNT : 22.00
     * CHANNELSYSNO : 123456
     * ERRORMESSAGE : 成功
     * PAYAMOUNT : 0.01
     * ORDERNO : 20170209151600691138
     * ORDERSTATUS : 01
     * PAYTIME : 2017-02-09 15:20:23
     */

    public String PAYORDERID;
    public String COMP_DATE;
    public String SIGNDATA;
    /**
     * Amounts are strings that may carry decimals, such as 0.01, so a decimal type like BigDecimal
     * avoids float rounding.
     */
    public String TOTAL_AMOUNT;
    public String WALLET_ACCDUC_AMOUNT;
    public String ORDERAMOUNT;
    public String POWER_WALDUC_AMOUNT;
    public String CHANNELSYSNO;
    public String ERRORMESSAGE;
    public String PAYAMOUNT;
    public String ORDERNO;
    /**
     * As a string, the status keeps its leading zero, as in 01; parsing it to int would turn it
     * into 1.
     */
    public String ORDERSTATUS;
    public String PAYTIME;
}
