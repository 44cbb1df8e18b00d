/*
 * Result of the order query in scanCodePayQuery2: a single order status string, whose possible
 * values this class does not define.
 */
package cn.com.zalnevex.pay.business.terminalpayment.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

/**
 * @description  电子码支付查询订单 返回
 */
public class ScanCodePayQueryResp extends BaseEntity {
    private String ORDER_STATUS;

    public String getORDER_STATUS() {
        return ORDER_STATUS;
    }

    public void setORDER_STATUS(String ORDER_STATUS) {
        this.ORDER_STATUS = ORDER_STATUS;
    }
}
