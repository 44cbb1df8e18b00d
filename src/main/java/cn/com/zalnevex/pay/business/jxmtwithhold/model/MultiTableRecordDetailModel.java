/*
 * Holds one detail line of a collection record: fee type, status, returned information and amount.
 * All four are kept as strings exactly as deserialized, with plain getters and setters and no
 * checks.
 */
package cn.com.zalnevex.pay.business.jxmtwithhold.model;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class MultiTableRecordDetailModel extends BaseEntity{

    /**
     * FEE_TYPE	STRING	2	费用类别
     STATUS	STRING	1	状态：未处理-00，
     正在处理-01，
     处理成功-02，
     处理失败-03
     RTN_AMONT	STRING	3	返回信息
     AMOUNT	STRING	4	金额
     *
     */
    private String FEE_TYPE;
    /**
     * The setter accepts any string, so nothing in this class enforces the listed status codes.
     */
    private String STATUS;
    private String RTN_AMONT;
    /**
     * The amount stays a String, so any arithmetic or comparison needs parsing by the caller; the
     * field is null until it is set.
     */
    private String AMOUNT;

    public String getFEE_TYPE() {
        return FEE_TYPE;
    }

    public void setFEE_TYPE(String FEE_TYPE) {
        this.FEE_TYPE = FEE_TYPE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getRTN_AMONT() {
        return RTN_AMONT;
    }

    public void setRTN_AMONT(String RTN_AMONT) {
        this.RTN_AMONT = RTN_AMONT;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }
}
