/*
 * Serializable holder for one arrears entry: the month, the arrears amount and the penalty amount,
 * each kept as a private string with a getter and setter.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import java.io.Serializable;

public class ArreaBean implements Serializable {

    /**
     * Amounts are kept as strings, not numbers, so any sum or comparison must parse them first.
     */
    private String ARREARAGE_MONTH;
    private String PENALTY_AMOUNT;
    private String ARREARAGE_AMOUNT;

    public ArreaBean() {
    }

    public String getARREARAGE_MONTH() {
        return ARREARAGE_MONTH;
    }

    public void setARREARAGE_MONTH(String ARREARAGE_MONTH) {
        this.ARREARAGE_MONTH = ARREARAGE_MONTH;
    }

    public String getPENALTY_AMOUNT() {
        return PENALTY_AMOUNT;
    }

    public void setPENALTY_AMOUNT(String PENALTY_AMOUNT) {
        this.PENALTY_AMOUNT = PENALTY_AMOUNT;
    }

    public String getARREARAGE_AMOUNT() {
        return ARREARAGE_AMOUNT;
    }

    public void setARREARAGE_AMOUNT(String ARREARAGE_AMOUNT) {
        this.ARREARAGE_AMOUNT = ARREARAGE_AMOUNT;
    }
}
