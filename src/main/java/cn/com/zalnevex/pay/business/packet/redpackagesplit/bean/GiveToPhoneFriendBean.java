/*
 * Response payload for a gift sent to a phone contact, holding one string field read from the
 * server reply.
 */
package cn.com.zalnevex.pay.business.packet.redpackagesplit.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

/**
 * Intro: 红包赠送返回值
 */

public class GiveToPhoneFriendBean extends BaseEntity {
    private String IS_REGIFT;//	是否赠送

    public String getIS_REGIFT() {
        return IS_REGIFT;
    }

    public void setIS_REGIFT(String IS_REGIFT) {
        this.IS_REGIFT = IS_REGIFT;
    }
}
