/*
 * Read-only bean for a bill order's values: channel, customer number, order and total amounts,
 * receivable id, account number, and a deduction amount with its code.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class LivesChargeOrder extends BaseEntity{
    /**
     * Private fields without setters or a constructor, so they can be filled only by reflection,
     * as Gson does.
     */
    private String CHANNELSYSNO;
    private String CUMSTER_NO;
    private String ORDERAMOUNT;
    private String SEC_RCVBL_ID;
    private String ART_NO;
    private String TOTAL_AMOUNT;
    private String POWER_WALDUC_AMOUNT;
    private String POWER_WALDUC_CODE;

    public String getChannelSysNo() {
        return CHANNELSYSNO;
    }

    public String getCumsterNo() {
        return CUMSTER_NO;
    }

    /**
     * getAmount and getOrder both return ORDERAMOUNT; only getTotal reads TOTAL_AMOUNT.
     */
    public String getAmount() {
        return ORDERAMOUNT;
    }

    public String getSecId() {
        return SEC_RCVBL_ID;
    }

    public String getArtNo() {
        return ART_NO;
    }

    public String getTotal() {
        return TOTAL_AMOUNT;
    }

    public String getOrder(){
        return ORDERAMOUNT;
    }

    public String getWalDuc() {
        return POWER_WALDUC_AMOUNT;
    }

    public String getWalDucCode() {
        return POWER_WALDUC_CODE;
    }
}
