/*
 * One bound user's entry in BillDataModel's USER_INFO list: user id, name and address, a
 * BILL_TOKEN, the user's BILL_DETAIL list, several amounts, a balance, a province code and an
 * invoice flag. Every field but BILL_DETAIL is a String, and each accessor only reads or writes
 * its own field.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

/**
 * 用户绑定信息
 */
public class UserInfoModel extends BaseEntity {

    private String POWER_USER_ID;

    private String USER_NAME;

    private String USER_ADDR;

    private String BILL_TOKEN;

    /**
     * getBILL_DETAIL returns this stored list itself, null until set, so edits made through it
     * change this object.
     */
    private List<BillDetailModel> BILL_DETAIL;

    /**
     * DIS_COUNT, ACT_AMT, DIS_AMT and PREPAY_BAL are independent strings. Nothing here computes
     * one from another, so any total must be worked out by the caller.
     */
    private String DIS_COUNT;

    private String ACT_AMT;

    private String DIS_AMT;

    private String PREPAY_BAL;

    /**
     * The field and its accessors are spelled POVINCE_CODE, while QueryBillRequest_Multi sends its
     * province argument under the key PROVINCE_CODE.
     */
    private String POVINCE_CODE;


    private String ELE_INVOICE_FLAG;

    public String getDIS_COUNT() {
        return DIS_COUNT;
    }

    public void setDIS_COUNT(String DIS_COUNT) {
        this.DIS_COUNT = DIS_COUNT;
    }

    public String getDIS_AMT() {
        return DIS_AMT;
    }

    public void setDIS_AMT(String DIS_AMT) {
        this.DIS_AMT = DIS_AMT;
    }

    public String getACT_AMT() {
        return ACT_AMT;
    }

    public void setACT_AMT(String ACT_AMT) {
        this.ACT_AMT = ACT_AMT;
    }

    public String getPREPAY_BAL() {
        return PREPAY_BAL;
    }

    public void setPREPAY_BAL(String PREPAY_BAL) {
        this.PREPAY_BAL = PREPAY_BAL;
    }

    public List<BillDetailModel> getBILL_DETAIL() {
        return BILL_DETAIL;
    }

    public void setBILL_DETAIL(List<BillDetailModel> BILL_DETAIL) {
        this.BILL_DETAIL = BILL_DETAIL;
    }

    public String getUSER_ADDR() {
        return USER_ADDR;
    }

    public void setUSER_ADDR(String USER_ADDR) {
        this.USER_ADDR = USER_ADDR;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getPOWER_USER_ID() {
        return POWER_USER_ID;
    }

    public void setPOWER_USER_ID(String POWER_USER_ID) {
        this.POWER_USER_ID = POWER_USER_ID;
    }

    public String getPOVINCE_CODE() {
        return POVINCE_CODE;
    }

    public void setPOVINCE_CODE(String POVINCE_CODE) {
        this.POVINCE_CODE = POVINCE_CODE;
    }

    public String getBILL_TOKEN() {
        return BILL_TOKEN;
    }

    public void setBILL_TOKEN(String BILL_TOKEN) {
        this.BILL_TOKEN = BILL_TOKEN;
    }

    public String getELE_INVOICE_FLAG() {
        return ELE_INVOICE_FLAG;
    }

    public void setELE_INVOICE_FLAG(String ELE_INVOICE_FLAG) {
        this.ELE_INVOICE_FLAG = ELE_INVOICE_FLAG;
    }
}
