/*
 * Payload of QueryUserInfoNXResponse, extending the networkcore BaseEntity and holding a return
 * code, message, customer id, name and address as strings.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class QueryUserInfoNXModel extends BaseEntity {

    /**
     * All five fields are public and also have accessors, so a direct write and a setter call
     * change the same value; nothing here checks RETURN_CODE before the other fields are read.
     */
    public String RETURN_CODE;
    public String RETURN_MSG;
    public String CUSTOME_ID;
    public String CUSTOME_NAME;
    public String USE_ADDR;


    public String getRETURN_CODE() {
        return RETURN_CODE;
    }

    public void setRETURN_CODE(String RETURN_CODE) {
        this.RETURN_CODE = RETURN_CODE;
    }

    public String getRETURN_MSG() {
        return RETURN_MSG;
    }

    public void setRETURN_MSG(String RETURN_MSG) {
        this.RETURN_MSG = RETURN_MSG;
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
}
