/*
 * Holds customer details and the recharge activities available to them, returned by the query that
 * QCustRechargeRequest builds. The fields are public, so they can be read directly or through the
 * matching getter and setter. Several of the names, namely MEM_SK, PROVINCE_CODE, ACTIVITY_CODE
 * and ACTIVITY_TYPE, are also parameters of PowerRechargeSaleOrderRequest.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.List;

/**
 * Description: 查询客户信息及可充值活动
 */

public class QCustRechargeBean extends BaseEntity {
    /**
     * BALANCE and TOTAL_PAY_BREACH are amounts stored as strings, and no parsing happens here.
     */
    public String BALANCE;
    public String ACTIVITY_TYPE;
    public String IS_ACTIVITY_MARK;
    public String ACTIVITY_CODE;
    /**
     * REC is the list of RechangeActivityBean entries. getREC returns the same list object the
     * field holds, so changes a caller makes to it show up in this bean.
     */
    public  List<RechangeActivityBean> REC;
    /**
     * The spelling CUSTOME_ID also serves as the key that QCustRechargeRequest sends, so the id
     * read back here can go straight into a later request.
     */
    public String CUSTOME_ID;
    public String USE_ADDR;
    public String TOTAL_PAY_BREACH;
    public String CUSTOME_NAME;
    public String ORG_NO;
    public String POWERCOMPANYNM;
    public String PROVINCE_CODE;
    public String MEM_SK;
    /**
     * CONS_SORT_CODE also appears in PowerRechargeSaleOrderBean under the same name.
     */
    public String CONS_SORT_CODE;

    public String getBALANCE() {
        return BALANCE;
    }

    public void setBALANCE(String BALANCE) {
        this.BALANCE = BALANCE;
    }

    public String getACTIVITY_TYPE() {
        return ACTIVITY_TYPE;
    }

    public void setACTIVITY_TYPE(String ACTIVITY_TYPE) {
        this.ACTIVITY_TYPE = ACTIVITY_TYPE;
    }

    public String getIS_ACTIVITY_MARK() {
        return IS_ACTIVITY_MARK;
    }

    public void setIS_ACTIVITY_MARK(String IS_ACTIVITY_MARK) {
        this.IS_ACTIVITY_MARK = IS_ACTIVITY_MARK;
    }

    public String getACTIVITY_CODE() {
        return ACTIVITY_CODE;
    }

    public void setACTIVITY_CODE(String ACTIVITY_CODE) {
        this.ACTIVITY_CODE = ACTIVITY_CODE;
    }

    public List<RechangeActivityBean> getREC() {
        return REC;
    }

    public void setREC(List<RechangeActivityBean> REC) {
        this.REC = REC;
    }

    public String getCUSTOME_ID() {
        return CUSTOME_ID;
    }

    public void setCUSTOME_ID(String CUSTOME_ID) {
        this.CUSTOME_ID = CUSTOME_ID;
    }

    public String getCUSTOME_NAME() {
        return CUSTOME_NAME;
    }

    public void setCUSTOME_NAME(String CUSTOME_NAME) {
        this.CUSTOME_NAME = CUSTOME_NAME;
    }

    public String getUSE_ADDR() {
        return USE_ADDR;
    }

    public void setUSE_ADDR(String USE_ADDR) {
        this.USE_ADDR = USE_ADDR;
    }

    public String getTOTAL_PAY_BREACH() {
        return TOTAL_PAY_BREACH;
    }

    public void setTOTAL_PAY_BREACH(String TOTAL_PAY_BREACH) {
        this.TOTAL_PAY_BREACH = TOTAL_PAY_BREACH;
    }

    public String getORG_NO() {
        return ORG_NO;
    }

    public void setORG_NO(String ORG_NO) {
        this.ORG_NO = ORG_NO;
    }

    public String getPOWERCOMPANYNM() {
        return POWERCOMPANYNM;
    }

    public void setPOWERCOMPANYNM(String POWERCOMPANYNM) {
        this.POWERCOMPANYNM = POWERCOMPANYNM;
    }

    public String getPROVINCE_CODE() {
        return PROVINCE_CODE;
    }

    public void setPROVINCE_CODE(String PROVINCE_CODE) {
        this.PROVINCE_CODE = PROVINCE_CODE;
    }

    public String getMEM_SK() {
        return MEM_SK;
    }

    public void setMEM_SK(String MEM_SK) {
        this.MEM_SK = MEM_SK;
    }

    public String getCONS_SORT_CODE() {
        return CONS_SORT_CODE;
    }

    public void setCONS_SORT_CODE(String CONS_SORT_CODE) {
        this.CONS_SORT_CODE = CONS_SORT_CODE;
    }
}
