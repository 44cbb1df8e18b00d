/*
 * Holds the fields returned for a submitted electricity order and serves as the
 * EleSubmitOrderResponse payload; every field is a public string with no accessors, so callers
 * read the fields directly.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class EleOrderResult extends BaseEntity {
    public String SALE_ORDER_ID;
    public String SALE_PAY_ID;
    public String ORDNO;
    public String DK_TOTAL_AMOUNT;
    public String ISMSGPWD;
    public String PAYTIME;
    public String COMP_DATE;
    public String PAY_FOR_ME;
    public String PAY_STATUS;
    public String WALLET_ACCDUC_AMOUNT;
    public String POWER_WALDUC_AMOUNT;
    public String TOTAL_AMOUNT;
    public String ORDERAMOUNT;
    public String TXNTYPE;
    public String COUPON_AMOUNT;
    public String POINTS_AMOUNT;
    public String SHAKE_ACT_CODE;
    public String CONS_SORT_CODE;//电子券串码，空码标记
}
