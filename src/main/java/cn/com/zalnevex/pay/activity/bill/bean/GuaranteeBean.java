/*
 * Stores one guarantee record's values as private Strings behind a getter and setter each, with no
 * logic, validation or defaults, so a field reads null until it is set. AMOUNT and
 * INSURANCE_AMOUNT are separate text values, and nothing here relates them. It does not extend
 * BaseEntity, unlike several sibling beans.
 */
package cn.com.zalnevex.pay.activity.bill.bean;

/**
 *  先花后付 - 保障 - 首页 - 得到的数据bean
 */
public class GuaranteeBean {

    /**
     * The column-style block comments after each field are plain comments and have no effect on
     * how the values are set or read.
     */
    private String PRODUCT_NAME;/*              Y            // 投保产品*/
    private String ORDNO;/*                    Y            // 投保订单号，方便orddtls访问*/
    private String INSURANCE_NO;/*             Y            // 保单号*/
    private String INSUR_TO_NO;/*              Y            // 保单明细编号*/
    private String AMOUNT;/*                   Y            // 保费*/
    private String INSURANCE_AMOUNT;/*         Y            // 保额*/
    private String REC_MOBILE;/*               Y            // 受益人手机号码*/
    private String REC_NAME;/*                 Y            // 受益人名称*/
    private String CREATTIME;/*                Y            // 订单时间*/
    /**
     * STATUS is kept as raw text, so any mapping to a displayed state is done by the caller with
     * string comparison.
     */
    private String STATUS;/*                   Y            // 保障状态*/

    public String getPRODUCT_NAME() { return PRODUCT_NAME; }
    public void setPRODUCT_NAME(String value) { this.PRODUCT_NAME = value; }

    public String getORDNO() { return ORDNO; }
    public void setORDNO(String value) { this.ORDNO = value; }

    public String getINSURANCE_NO() { return INSURANCE_NO; }
    public void setINSURANCE_NO(String value) { this.INSURANCE_NO = value; }

    public String getINSUR_TO_NO() { return INSUR_TO_NO; }
    public void setINSUR_TO_NO(String value) { this.INSUR_TO_NO = value; }

    public String getAMOUNT() { return AMOUNT; }
    public void setAMOUNT(String value) { this.AMOUNT = value; }

    public String getINSURANCE_AMOUNT() { return INSURANCE_AMOUNT; }
    public void setINSURANCE_AMOUNT(String value) { this.INSURANCE_AMOUNT = value; }

    public String getREC_MOBILE() { return REC_MOBILE; }
    public void setREC_MOBILE(String value) { this.REC_MOBILE = value; }

    public String getREC_NAME() { return REC_NAME; }
    public void setREC_NAME(String value) { this.REC_NAME = value; }

    public String getCREATTIME() { return CREATTIME; }
    public void setCREATTIME(String value) { this.CREATTIME = value; }

    public String getSTATUS() { return STATUS; }
    public void setSTATUS(String value) { this.STATUS = value; }

}
