/*
 * Gift result holding only RECEIVE_URL, and it extends the jicaizhangdan BaseEntity rather than
 * the network-core one.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class ECardGiftPhone extends BaseEntity {
    private String RECEIVE_URL;

    public String getRECEIVE_URL() {
        return RECEIVE_URL;
    }

    public void setRECEIVE_URL(String RECEIVE_URL) {
        this.RECEIVE_URL = RECEIVE_URL;
    }
}
