/*
 * Result of the immediate-payment query, parsed by immediatePayment. It holds the bill unit, the
 * display, query and pay flags, amount limits, payment rule, customer details, overdue amount and
 * balance, plus a list of AccPer periods each with its amount and receivable id. Setters for
 * account and customer number let code fill those two values around parsing.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

/**
 * 即时缴费查询列表返回
 */
public class LivesChargeQueryPayment extends BaseEntity{

    String ART_NO;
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
     * Gson builds this class through its implicit no-arg constructor, so this initializer runs. A
     * missing BAL key leaves "0", but an explicit JSON null replaces it with null.
     */
    String BAL = "0";
    /**
     * Null when the response has no ACC_PER_LIST; getAccPerList returns this same list.
     */
    List<AccPer> ACC_PER_LIST;

    public void setCUMSTER_NO(String CUMSTER_NO) {
        this.CUMSTER_NO = CUMSTER_NO;
    }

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

    public String getArtNo() {
        return ART_NO;
    }

    public List<AccPer> getAccPerList(){
        return ACC_PER_LIST;
    }


    public void setArtNo(String artNo) {
        ART_NO = artNo;
    }

    /**
     * One billing period: its label, its amount and its receivable id, all kept as strings.
     */
    public static class AccPer extends BaseEntity{
        String ACC_PER;
        String AMT_PER;
        String SEC_RCVBL_ID;

        /**
         * Returns SEC_RCVBL_ID, the key that LivesChargeOrder also carries, not the period label.
         */
        public String getAccId() {
            return SEC_RCVBL_ID;
        }

        public String getAccPer() {
            return ACC_PER;
        }

        public String getAmtPer() {
            return AMT_PER;
        }
    }
}
