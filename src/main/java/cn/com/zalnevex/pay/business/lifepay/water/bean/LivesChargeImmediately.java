/*
 * Flat bean for the immediate-payment amount query, keeping every response value as a string
 * behind a getter, with customer details, flags, amount limits, payment rule, overdue amount,
 * balance and periods.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

/**
 * 即时缴费金查询返回
 */
public class LivesChargeImmediately extends BaseEntity{

    /**
     * Flags, limits and the balance are all kept as strings, so callers must parse numbers and
     * compare flag values themselves; nothing here converts or checks them.
     */
    String CHARGE_UNIT;
    String IS_SHOW_ADDR;
    String IS_EXHIBITION;
    String IS_QUERY;
    String IS_PAY;
    String CUMSTER_ADDR;
    String UP_LIMIT;
    String DOWN_LIMIT;
    String PAY_RULE;
    String CUMSTER_NO;
    String CUMSTER_NAME;
    String OVERDUE;
    /**
     * Unlike LivesChargeQueryPayment, BAL has no default here, so it stays null unless the
     * response supplies it.
     */
    String BAL;
    String ACC_PER;
    /**
     * The period list is one plain string here, whereas LivesChargeQueryPayment holds a parsed
     * list of AccPer entries under the same key.
     */
    String ACC_PER_LIST;

    public String getChargeUnit() {
        return CHARGE_UNIT;
    }

    public String getShowAddr() {
        return IS_SHOW_ADDR;
    }

    public String getIsExhibition() {
        return IS_EXHIBITION;
    }

    public String getIsQuery() {
        return IS_QUERY;
    }

    public String getIsPay() {
        return IS_PAY;
    }

    public String getCustomAddr() {
        return CUMSTER_ADDR;
    }

    public String getUpLimit() {
        return UP_LIMIT;
    }

    public String getDownLimit() {
        return DOWN_LIMIT;
    }

    public String getPayRule() {
        return PAY_RULE;
    }

    public String getCustomNo() {
        return CUMSTER_NO;
    }

    public String getCustomName() {
        return CUMSTER_NAME;
    }

    public String getOverDue() {
        return OVERDUE;
    }

    public String getBal() {
        return BAL;
    }

    public String getAccPer() {
        return ACC_PER;
    }

    public String getAccPerList() {
        return ACC_PER_LIST;
    }
}
