package cn.com.zalnevex.pay.activity.codescan.bean;

/**
 * Transfer result. Every value, including amounts and balance, arrives as a string.
 */
public class TransfeBean {
   /*TRANSBALANCE	String	转账成功后卡内剩余金额
    TRANSAMOUNT	String	转账金额
    TXNDATE	String	转账时间
    TRANSSTATUS	String	转账状态
    TRANSORDERID	String	转账订单号*/
    public String TRANSORDERID;
    public String TRANSAMOUNT;
    public String TXNDATE;
    public String TRANSBALANCE;
    public String TRANSSTATUS;


}
