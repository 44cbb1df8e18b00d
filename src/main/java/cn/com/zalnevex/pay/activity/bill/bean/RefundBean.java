/*
 * Holds one request result as private String fields with plain one-line accessors, extending
 * BaseEntity and adding no logic or defaults.
 */
package cn.com.zalnevex.pay.activity.bill.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * 先花后付 - 消费-详情 - 提前还款 - 付款后 - 得到的数据类
 */
public class RefundBean extends BaseEntity {

    /**
     * 请求时间
     */
    private String CREDT;
    /**
     * 请求单号
     */
    private String ORDNO;
    /**
     * 请求金额
     */
    private String TXNAMT;
    /**
     * 请求状态
     */
    private String ORDSTS;
    /**
     * 状态信息
     */
    private String ORDSTSNM;
    /**
     * 还款失败原因
     */
    private String RTNINFO;

    public String getCREDT() { return CREDT; }
    public void setCREDT(String value) { this.CREDT = value; }

    public String getORDNO() { return ORDNO; }
    public void setORDNO(String value) { this.ORDNO = value; }

    /**
     * TXNAMT is text, so callers must parse it before doing arithmetic.
     */
    public String getTXNAMT() { return TXNAMT; }
    public void setTXNAMT(String value) { this.TXNAMT = value; }

    public String getORDSTS() { return ORDSTS; }
    public void setORDSTS(String value) { this.ORDSTS = value; }

    public String getORDSTSNM() { return ORDSTSNM; }
    public void setORDSTSNM(String value) { this.ORDSTSNM = value; }

    /**
     * RTNINFO is stored independently of ORDSTS, so it may hold text whatever the status is, and
     * nothing here clears it when the status changes.
     */
    public String getRTNINFO() { return RTNINFO; }
    public void setRTNINFO(String value) { this.RTNINFO = value; }

}
