/*
 * Plain bean for one element of the REC list in QueryBillListBean, with six string fields, each
 * tagged by @Param with a value equal to the field name. Getters return whatever the setters
 * stored, or null before that, and AMOUNT is kept as text with no numeric check.
 */
package cn.com.zalnevex.pay.business.electronicinvoice.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import com.msj.javajsbright.annotation.Param;

public class QueryBillBean extends BaseEntity {

    @Param("STATUS")
    private String STATUS;
    @Param("BILL_DATA")
    private String BILL_DATA;
    /**
     * POWER_USER_NAME_BLUR is a separate field from POWER_USER_NAME below, so setting one does not
     * touch the other.
     */
    @Param("POWER_USER_NAME_BLUR")
    private String POWER_USER_NAME_BLUR;
    /**
     * AMOUNT is a String, so any arithmetic on it needs parsing by the caller.
     */
    @Param("AMOUNT")
    private String AMOUNT;
    @Param("POWER_USER_NAME")
    private String POWER_USER_NAME;
    @Param("METER")
    private String METER;

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getBILL_DATA() {
        return BILL_DATA;
    }

    public void setBILL_DATA(String BILL_DATA) {
        this.BILL_DATA = BILL_DATA;
    }

    public String getPOWER_USER_NAME_BLUR() {
        return POWER_USER_NAME_BLUR;
    }

    public void setPOWER_USER_NAME_BLUR(String POWER_USER_NAME_BLUR) {
        this.POWER_USER_NAME_BLUR = POWER_USER_NAME_BLUR;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getPOWER_USER_NAME() {
        return POWER_USER_NAME;
    }

    public void setPOWER_USER_NAME(String POWER_USER_NAME) {
        this.POWER_USER_NAME = POWER_USER_NAME;
    }

    public String getMETER() {
        return METER;
    }

    public void setMETER(String METER) {
        this.METER = METER;
    }
}
