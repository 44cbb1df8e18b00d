/*
 * Response payload for placing a small red-packet order, carrying the order number string returned
 * by the server.
 */
package cn.com.zalnevex.pay.business.packet.redpackagesplit.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

/**
 * Intro: 小额下单返回实体
 */

public class SmallRedPlaceOrderBean extends BaseEntity{
    private String ORDERNO;

    public String getORDERNO() {
        return ORDERNO;
    }

    public void setORDERNO(String ORDERNO) {
        this.ORDERNO = ORDERNO;
    }
}
