package cn.com.zalnevex.pay.activity.codescan.bean;

/**
 * Response to a QR code submission, read by field name.
 */
public class OrderBean {
    /*二维码提交返回值
    * ORDNO	String	订单号
        MONEY	String	金额
        NAME	String	订单名称*/
    public String ORDNO;
    public String MONEY;
    public String NAME;
}
