/*
 * Holds four strings, CUSTOME_ID, PROVINCE_CODE, CUSTOME_NAME and USER_ADDR, each with a getter
 * and setter that store and return the value unchanged; each is null until set. QuerypowerlistBean
 * keeps a list of these under REC.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.model;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class QuerypowerBean extends BaseEntity {

    private String CUSTOME_ID;
    private String PROVINCE_CODE;
    private String CUSTOME_NAME;
    private String USER_ADDR;

    public String getCUSTOME_ID() {
        return CUSTOME_ID;
    }

    public void setCUSTOME_ID(String CUSTOME_ID) {
        this.CUSTOME_ID = CUSTOME_ID;
    }

    public String getPROVINCE_CODE() {
        return PROVINCE_CODE;
    }

    public void setPROVINCE_CODE(String PROVINCE_CODE) {
        this.PROVINCE_CODE = PROVINCE_CODE;
    }

    public String getCUSTOME_NAME() {
        return CUSTOME_NAME;
    }

    public void setCUSTOME_NAME(String CUSTOME_NAME) {
        this.CUSTOME_NAME = CUSTOME_NAME;
    }

    public String getUSER_ADDR() {
        return USER_ADDR;
    }

    public void setUSER_ADDR(String USER_ADDR) {
        this.USER_ADDR = USER_ADDR;
    }



}
