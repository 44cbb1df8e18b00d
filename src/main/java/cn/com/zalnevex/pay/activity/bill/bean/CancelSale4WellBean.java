/*
 * Result of IBillBiz.cancelSaleOrder4Well: a status string and a failure reason, each null unless
 * set. The two fields are independent, and nothing here keeps them consistent.
 */
package cn.com.zalnevex.pay.activity.bill.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * cannelsale(撤销)返回数据Bean
 */
public class CancelSale4WellBean extends BaseEntity {


    /**
     * 返回状态码
     */
    private String STATUS;

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    /**
     *失败原因
     */
    private String FAIL_REASON;

    public String getFAIL_REASON() {
        return FAIL_REASON;
    }

    public void setFAIL_REASON(String FAIL_REASON) {
        this.FAIL_REASON = FAIL_REASON;
    }

}
