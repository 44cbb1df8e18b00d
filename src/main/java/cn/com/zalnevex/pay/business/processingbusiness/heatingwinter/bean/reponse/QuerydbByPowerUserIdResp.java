/*
 * Holds the reply to a lookup by account number: the return code and message plus the account
 * number, the electricity address, and the customer code, name and address. Unlike most replies in
 * this package it does not extend BaseEntity. The sample above shows a success reply with code 00
 * and a message. All seven fields are plain strings with no checks, and the accessors are declared
 * in a different order from the fields.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse;

public class QuerydbByPowerUserIdResp {


    /**
     * RETURN_MSG : 查询成功
     * RETURN_CODE : 00
     */

    private String CONS_NO;
    private String RETURN_MSG;
    private String CUSTOMER_ADDR;
    private String ELEC_ADDR;
    private String RETURN_CODE;
    private String CUSTOMER_CODE;
    private String CUSTOMER_NAME;

    public String getCONS_NO() {
        return CONS_NO;
    }

    public void setCONS_NO(String CONS_NO) {
        this.CONS_NO = CONS_NO;
    }

    public String getRETURN_MSG() {
        return RETURN_MSG;
    }

    public void setRETURN_MSG(String RETURN_MSG) {
        this.RETURN_MSG = RETURN_MSG;
    }

    public String getELEC_ADDR() {
        return ELEC_ADDR;
    }

    public String getRETURN_CODE() {
        return RETURN_CODE;
    }

    public void setRETURN_CODE(String RETURN_CODE) {
        this.RETURN_CODE = RETURN_CODE;
    }

    public void setELEC_ADDR(String ELEC_ADDR) {
        this.ELEC_ADDR = ELEC_ADDR;
    }

    public String getCUSTOMER_CODE() {
        return CUSTOMER_CODE;
    }

    public void setCUSTOMER_CODE(String CUSTOMER_CODE) {
        this.CUSTOMER_CODE = CUSTOMER_CODE;
    }

    public String getCUSTOMER_NAME() {
        return CUSTOMER_NAME;
    }

    public void setCUSTOMER_NAME(String CUSTOMER_NAME) {
        this.CUSTOMER_NAME = CUSTOMER_NAME;
    }

    public String getCUSTOMER_ADDR() {
        return CUSTOMER_ADDR;
    }

    public void setCUSTOMER_ADDR(String CUSTOMER_ADDR) {
        this.CUSTOMER_ADDR = CUSTOMER_ADDR;
    }
}
