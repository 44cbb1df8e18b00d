/*
 * Holds eight string fields, each with a getter and setter that store and return the value
 * unchanged; every field is null until set. The class carries its own STATUS and RET_MSG pair
 * alongside the customer and amount fields.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.model;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class QueryBusifeeBean extends BaseEntity {

    private String QUERY_TYPE;
    private String CUSTOME_NAME;
    private String QUERY_VALUE;
    private String USER_ADDR;
    /**
     * AMOUNT and PAY_AMOUNT stay as text. Nothing here parses them, rounds them or checks that one
     * matches the other.
     */
    private String AMOUNT;
    private String PAY_AMOUNT;
    /**
     * STATUS and RET_MSG are plain values; nothing in this class interprets them.
     */
    private String STATUS;
    private String RET_MSG;

    public String getQUERY_TYPE() {
        return QUERY_TYPE;
    }

    public void setQUERY_TYPE(String QUERY_TYPE) {
        this.QUERY_TYPE = QUERY_TYPE;
    }

    public String getCUSTOME_NAME() {
        return CUSTOME_NAME;
    }

    public void setCUSTOME_NAME(String CUSTOME_NAME) {
        this.CUSTOME_NAME = CUSTOME_NAME;
    }

    public String getQUERY_VALUE() {
        return QUERY_VALUE;
    }

    public void setQUERY_VALUE(String QUERY_VALUE) {
        this.QUERY_VALUE = QUERY_VALUE;
    }

    public String getUSER_ADDR() {
        return USER_ADDR;
    }

    public void setUSER_ADDR(String USER_ADDR) {
        this.USER_ADDR = USER_ADDR;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getPAY_AMOUNT() {
        return PAY_AMOUNT;
    }

    public void setPAY_AMOUNT(String PAY_AMOUNT) {
        this.PAY_AMOUNT = PAY_AMOUNT;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getRET_MSG() {
        return RET_MSG;
    }

    public void setRET_MSG(String RET_MSG) {
        this.RET_MSG = RET_MSG;
    }

}
