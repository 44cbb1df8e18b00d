/*
 * Holds the values of one pay-now result as plain String fields, each read and written through a
 * matching getter and setter. The fields have package access, so code in this package can also set
 * them directly without going through the setters.
 */
package cn.com.zalnevex.pay.activity.bill.bean;

/**
 * 先花后付 - 消费-详情-立即支付-得到的数据类
 */
public class ContinuePayBean {

    String WSGW_PAY_MODE;
    String CUSTOME_ID;
    String CUSTOME_NAME;
    String ORDNO;
    String PAYORDNO;

    public String getWSGW_PAY_MODE() { return WSGW_PAY_MODE; }
    public void setWSGW_PAY_MODE(String value) { this.WSGW_PAY_MODE = value; }

    public String getCUSTOME_ID() { return CUSTOME_ID; }
    public void setCUSTOME_ID(String value) { this.CUSTOME_ID = value; }

    public String getCUSTOME_NAME() { return CUSTOME_NAME; }
    public void setCUSTOME_NAME(String value) { this.CUSTOME_NAME = value; }

    public String getORDNO() { return ORDNO; }
    public void setORDNO(String value) { this.ORDNO = value; }

    public String getPAYORDNO() { return PAYORDNO; }
    public void setPAYORDNO(String value) { this.PAYORDNO = value; }

}
