/*
 * Holds the payload of EletricalCardPaySuccessResponse: eight String fields plus a list of
 * ElectricalBuyCardSuccessInfoBean entries, all exposed through plain getters and setters. Nothing
 * is validated or defaulted, so every field, the list included, is null until set.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.List;

public class EletricalCardPaySuccess extends BaseEntity {

    private String ORDER_ID;
    private String PROV_CODE;
    private String PROV_NAME;
    private String TOTAL_AMONT;
    private String ORDER_CONTENT;
    private String STATUS;
    private String CREATE_TIME;
    private String UPDATE_TIME;
    /**
     * Null when it was never set, so callers should check it before iterating.
     */
    private List<ElectricalBuyCardSuccessInfoBean> list;

    public String getORDER_ID() {
        return ORDER_ID;
    }

    public void setORDER_ID(String ORDER_ID) {
        this.ORDER_ID = ORDER_ID;
    }

    public String getPROV_CODE() {
        return PROV_CODE;
    }

    public void setPROV_CODE(String PROV_CODE) {
        this.PROV_CODE = PROV_CODE;
    }

    public String getPROV_NAME() {
        return PROV_NAME;
    }

    public void setPROV_NAME(String PROV_NAME) {
        this.PROV_NAME = PROV_NAME;
    }

    public String getTOTAL_AMONT() {
        return TOTAL_AMONT;
    }

    public void setTOTAL_AMONT(String TOTAL_AMONT) {
        this.TOTAL_AMONT = TOTAL_AMONT;
    }

    public String getORDER_CONTENT() {
        return ORDER_CONTENT;
    }

    public void setORDER_CONTENT(String ORDER_CONTENT) {
        this.ORDER_CONTENT = ORDER_CONTENT;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getUPDATE_TIME() {
        return UPDATE_TIME;
    }

    public void setUPDATE_TIME(String UPDATE_TIME) {
        this.UPDATE_TIME = UPDATE_TIME;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list show in this bean.
     */
    public List<ElectricalBuyCardSuccessInfoBean> getList() {
        return list;
    }

    /**
     * Stores the given reference without copying it, so later changes to the caller's list show
     * here too.
     */
    public void setList(List<ElectricalBuyCardSuccessInfoBean> list) {
        this.list = list;
    }


}
