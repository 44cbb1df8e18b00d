/*
 * Extends BaseEntity and adds the result of starting power use as strings: result code, message,
 * status, region, transaction id, contact, meter, used time and cost, payment type and a pay mark.
 * Fields and accessors are interleaved, which Java allows because a field is in scope across the
 * whole class body. Setters store their arguments unchecked, so unset fields read as null.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class MakeUsePowerResponse extends BaseEntity {
    private String RETURN_CODE;    //          业务处理结果
    private String MESSAGE ;
    private String PROV_CODE;   //             地区

    public String getRETURN_CODE() {
        return RETURN_CODE;
    }

    public void setRETURN_CODE(String RETURN_CODE) {
        this.RETURN_CODE = RETURN_CODE;
    }

    public String getPROV_CODE() {
        return PROV_CODE;
    }
    /**
     * WELLS_TXN_ID backs two accessor pairs, getWELLS_TXN_ID/setWELLS_TXN_ID and
     * getPAY_ORDER_ID/setPAY_ORDER_ID. Writing through either pair changes what both return, and
     * bean-style mapping sees two properties backed by one value.
     */
    private String WELLS_TXN_ID;         //业务流水

    public void setPROV_CODE(String PROV_CODE) {
        this.PROV_CODE = PROV_CODE;
    }

    public String getWELLS_TXN_ID() {
        return WELLS_TXN_ID;
    }

    public void setWELLS_TXN_ID(String WELLS_TXN_ID) {
        this.WELLS_TXN_ID = WELLS_TXN_ID;
    }


    private String CONTACT_NAME;  //                                    联系人名称
    private String CONTACT_MOBILE;  //                                  联系人手机号
    private String ELECTRIC_METER_ID;  //                               仪表号
    private String USED_TIME;  //                                      本次使用时间
    private String USED_COST;  //                                      本次使用费用


    public String getCONTACT_NAME() {
        return CONTACT_NAME;
    }

    public void setCONTACT_NAME(String CONTACT_NAME) {
        this.CONTACT_NAME = CONTACT_NAME;
    }

    public String getCONTACT_MOBILE() {
        return CONTACT_MOBILE;
    }

    public void setCONTACT_MOBILE(String CONTACT_MOBILE) {
        this.CONTACT_MOBILE = CONTACT_MOBILE;
    }

    public String getELECTRIC_METER_ID() {
        return ELECTRIC_METER_ID;
    }

    public void setELECTRIC_METER_ID(String ELECTRIC_METER_ID) {
        this.ELECTRIC_METER_ID = ELECTRIC_METER_ID;
    }

    public String getUSED_TIME() {
        return USED_TIME;
    }

    public void setUSED_TIME(String USED_TIME) {
        this.USED_TIME = USED_TIME;
    }

    public String getUSED_COST() {
        return USED_COST;
    }

    public void setUSED_COST(String USED_COST) {
        this.USED_COST = USED_COST;
    }

    /**
     * These accessors use the same field as getWELLS_TXN_ID. For example, calling setPAY_ORDER_ID
     * and then setWELLS_TXN_ID leaves only the second value, and both getters return it.
     */
    public String getPAY_ORDER_ID() {
        return WELLS_TXN_ID;
    }

    public void setPAY_ORDER_ID(String WELLS_TXN_ID) {
        this.WELLS_TXN_ID = WELLS_TXN_ID;
    }

    /**
     * STATUS, RETURN_CODE and MESSAGE are three separate fields, and setting one leaves the others
     * as they were.
     */
    private String STATUS;


    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }


    /**
     * PAYMENT_TYPE and PAY_MARK are only stored and returned, and no code here reads them.
     */
    private String PAYMENT_TYPE;

    public String getPAYMENT_TYPE() {
        return PAYMENT_TYPE;
    }

    public void setPAYMENT_TYPE(String PAYMENT_TYPE) {
        this.PAYMENT_TYPE = PAYMENT_TYPE;
    }

    private String PAY_MARK;

    public String getPAY_MARK() {
        return PAY_MARK;
    }

    public void setPAY_MARK(String PAY_MARK) {
        this.PAY_MARK = PAY_MARK;
    }
}
