/*
 * Holds one billing row with a month, a usage figure and an amount as strings behind plain
 * accessors. It implements Serializable with no serialVersionUID, so the JVM derives one from the
 * class shape, and renaming or adding fields changes that value.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import java.io.Serializable;

/**
 * 电费 用户缴费信息
 *
 */
public class StatementAccountBean implements Serializable {
    /**
     * ARREARAGE_MONTH : 201602
     * ELECTRICITY : 14.0
     * ARREARAGE_AMOUNT : 94.3
     */

    private String ARREARAGE_MONTH;
    private String ELECTRICITY;
    private String ARREARAGE_AMOUNT;

    public String getARREARAGE_MONTH() {
        return ARREARAGE_MONTH;
    }

    public void setARREARAGE_MONTH(String ARREARAGE_MONTH) {
        this.ARREARAGE_MONTH = ARREARAGE_MONTH;
    }

    public String getELECTRICITY() {
        return ELECTRICITY;
    }

    public void setELECTRICITY(String ELECTRICITY) {
        this.ELECTRICITY = ELECTRICITY;
    }

    public String getARREARAGE_AMOUNT() {
        return ARREARAGE_AMOUNT;
    }

    public void setARREARAGE_AMOUNT(String ARREARAGE_AMOUNT) {
        this.ARREARAGE_AMOUNT = ARREARAGE_AMOUNT;
    }
}
