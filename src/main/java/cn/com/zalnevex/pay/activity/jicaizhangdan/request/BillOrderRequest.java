/*
 * Holds the fields of a bill order request as plain strings on top of whatever BaseRequest
 * contributes, with one getter and one setter per field. Nothing is validated, converted or
 * defaulted, so callers must fill every field they need before the request is used.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.request;

import cn.com.zalnevex.pay.activity.treasure.bean.BaseRequest;

public class BillOrderRequest extends BaseRequest {
    
    //通道系统跟踪号
    private String CHANNELSYSNO;
    
    // 待打印切片时间(yyyymm)
    private String RCVBL_YM;
    
    // 金额
    private String ORDERAMOUNT;
    
    // 账单个数
    private String COUNT;
    
    // 账单详情
    private String BILL_DETAIL;
    
    // 账单来源
    private String SOURCE_CODE;
    
    public String getCHANNELSYSNO() {
        return CHANNELSYSNO;
    }
    
    public void setCHANNELSYSNO(String CHANNELSYSNO) {
        this.CHANNELSYSNO = CHANNELSYSNO;
    }
    
    public String getRCVBL_YM() {
        return RCVBL_YM;
    }
    
    public void setRCVBL_YM(String RCVBL_YM) {
        this.RCVBL_YM = RCVBL_YM;
    }
    
    /**
     * The amount is kept as text, so any formatting or rounding is up to the caller, and no
     * numeric parsing happens here.
     */
    public String getORDERAMOUNT() {
        return ORDERAMOUNT;
    }
    
    public void setORDERAMOUNT(String ORDERAMOUNT) {
        this.ORDERAMOUNT = ORDERAMOUNT;
    }
    
    public String getCOUNT() {
        return COUNT;
    }
    
    /**
     * The count is plain text too and is never checked against the bills described in BILL_DETAIL.
     */
    public void setCOUNT(String COUNT) {
        this.COUNT = COUNT;
    }
    
    public String getBILL_DETAIL() {
        return BILL_DETAIL;
    }
    
    public void setBILL_DETAIL(String BILL_DETAIL) {
        this.BILL_DETAIL = BILL_DETAIL;
    }
    
    public String getSOURCE_CODE() {
        return SOURCE_CODE;
    }
    
    public void setSOURCE_CODE(String SOURCE_CODE) {
        this.SOURCE_CODE = SOURCE_CODE;
    }
}
