/*
 * Holds the reply to a submit call: a return code and message, an order serial number, the
 * applicant details sent back, and a customer code, name and address. It has every field of
 * ExesubimtResp under the same names, plus the three CUSTOMER_ fields, but the two classes are not
 * linked by inheritance, so a field added to one does not appear in the other. Each member is a
 * plain getter or setter pair with no checks.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse;

import com.msj.networkcore.mvp.bean.BaseEntity;

//提交
public class ExeSubmitResp2 extends BaseEntity {
    /**
     * Stored as received and never checked here, so a failed reply can still leave the other
     * fields set or null.
     */
    private String RETURN_CODE;  //返回码
    private String RETURN_MSG;     //返回信息
    private String SERIAL_NO; //订单号
    //查询返回信息
    private String  ELEC_ADDR;  //电费地址
    private String  TOAPPLY_TIME;   //申请时间
    private String  CONS_NO;  //电力户号
    private String  CONS_NAME;   //电力客户姓名
    private String  CERT_NO;  //身份证
    private String  MOBILE;     //手机号码
    private String  CUSTOMER_CODE;   //和助客户编号
    private String  CUSTOMER_NAME;   //和助客户姓名
    private String  CUSTOMER_ADDR;        //和助客户地址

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

    public String getSERIAL_NO() {
        return SERIAL_NO;
    }

    public void setSERIAL_NO(String SERIAL_NO) {
        this.SERIAL_NO = SERIAL_NO;
    }

    public String getELEC_ADDR() {
        return ELEC_ADDR;
    }

    public void setELEC_ADDR(String ELEC_ADDR) {
        this.ELEC_ADDR = ELEC_ADDR;
    }

    public String getTOAPPLY_TIME() {
        return TOAPPLY_TIME;
    }

    public void setTOAPPLY_TIME(String TOAPPLY_TIME) {
        this.TOAPPLY_TIME = TOAPPLY_TIME;
    }

    public String getCONS_NO() {
        return CONS_NO;
    }

    public void setCONS_NO(String CONS_NO) {
        this.CONS_NO = CONS_NO;
    }

    public String getCONS_NAME() {
        return CONS_NAME;
    }

    public void setCONS_NAME(String CONS_NAME) {
        this.CONS_NAME = CONS_NAME;
    }

    public String getCERT_NO() {
        return CERT_NO;
    }

    public void setCERT_NO(String CERT_NO) {
        this.CERT_NO = CERT_NO;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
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
