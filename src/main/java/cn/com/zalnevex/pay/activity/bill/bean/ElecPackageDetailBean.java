/*
 * Carries one electricity record's detail values as private String fields, with one getter and
 * setter per field; nothing is computed, validated or converted. Amounts, times and status values
 * are kept as text exactly as set, so callers must parse them or compare them as strings, and a
 * field that was never set reads back as null. Unlike several sibling beans in this package, it
 * does not extend BaseEntity.
 */
package cn.com.zalnevex.pay.activity.bill.bean;

/**
 * 电力-详情-详情-得到的数据类
 */
public class ElecPackageDetailBean {

    /**
     * The text in the trailing block comments is inert: it is not an annotation and makes no field
     * required or checked at runtime.
     */
    private String ORDERID;/*                   // 电费订单号*/
    private String AMOUNT;/*         Yes           // 交易金额*/
    private String STATUS;/*         Yes           // 交易状态*/
    private String TXNTIME;/*        Yes           // 交易时间*/
    private String TRADETYPE;/*      Yes           // 交易类型*/
    private String REMARK;/*         Yes           // 交易说明*/
    private String BANKCODE;/*       Yes           // 还款银行*/
    private String BANKNAME;/*       Yes           // 还款银行名称*/
    private String BNKCRDNO;/*       Yes           // 还款卡号*/
    private String POWERNO;/*        Yes           // 电力用户号*/
    private String POWERNAME;/*      Yes           // 电力用户名*/
    /**
     * POWERAMOUNT and AMOUNT are stored independently, and nothing here checks that one matches or
     * bounds the other.
     */
    private String POWERAMOUNT;/*    Yes           // 电力应付金额*/
    private String OTHERCARDNO;/*    Yes           // 他行卡号*/

    public String getORDERID() { return ORDERID; }
    public void setORDERID(String value) { this.ORDERID = value; }

    public String getAMOUNT() { return AMOUNT; }
    public void setAMOUNT(String value) { this.AMOUNT = value; }

    public String getSTATUS() { return STATUS; }
    public void setSTATUS(String value) { this.STATUS = value; }

    public String getTXNTIME() { return TXNTIME; }
    public void setTXNTIME(String value) { this.TXNTIME = value; }

    public String getTRADETYPE() { return TRADETYPE; }
    public void setTRADETYPE(String value) { this.TRADETYPE = value; }

    public String getREMARK() { return REMARK; }
    public void setREMARK(String value) { this.REMARK = value; }

    public String getBANKCODE() { return BANKCODE; }
    public void setBANKCODE(String value) { this.BANKCODE = value; }

    public String getBANKNAME() { return BANKNAME; }
    public void setBANKNAME(String value) { this.BANKNAME = value; }

    public String getBNKCRDNO() { return BNKCRDNO; }
    public void setBNKCRDNO(String value) { this.BNKCRDNO = value; }

    public String getPOWERNO() { return POWERNO; }
    public void setPOWERNO(String value) { this.POWERNO = value; }

    public String getPOWERNAME() { return POWERNAME; }
    public void setPOWERNAME(String value) { this.POWERNAME = value; }

    public String getPOWERAMOUNT() { return POWERAMOUNT; }
    public void setPOWERAMOUNT(String value) { this.POWERAMOUNT = value; }

    public String getOTHERCARDNO() { return OTHERCARDNO; }
    public void setOTHERCARDNO(String value) { this.OTHERCARDNO = value; }
}
