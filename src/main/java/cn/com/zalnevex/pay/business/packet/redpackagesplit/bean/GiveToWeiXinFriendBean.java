/*
 * Response payload for a gift shared with a WeChat friend, holding the gift record's id, giver,
 * amount, time and a receive link as plain strings with getters and setters.
 */
package cn.com.zalnevex.pay.business.packet.redpackagesplit.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

/**
 * Intro: 微信赠送实体
 */

public class GiveToWeiXinFriendBean extends BaseEntity{
    /**
     * All fields keep the server's text unchanged; no getter parses the amount or time into
     * numbers, so callers must convert them.
     */
    private String RECORD_ID;//标识赠送记录的主键
    private String USER_ID;//赠送人
    private String REGIFT_AMOUNT;//赠送次数（金额）
    private String REGIFT_TIME;//赠送时间

    private String YHQ_RECEIVE_LINK;//领取链接

    public String getYHQ_RECEIVE_LINK() {
        return YHQ_RECEIVE_LINK;
    }

    public void setYHQ_RECEIVE_LINK(String YHQ_RECEIVE_LINK) {
        this.YHQ_RECEIVE_LINK = YHQ_RECEIVE_LINK;
    }

    public String getRECORD_ID() {
        return RECORD_ID;
    }

    public void setRECORD_ID(String RECORD_ID) {
        this.RECORD_ID = RECORD_ID;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getREGIFT_AMOUNT() {
        return REGIFT_AMOUNT;
    }

    public void setREGIFT_AMOUNT(String REGIFT_AMOUNT) {
        this.REGIFT_AMOUNT = REGIFT_AMOUNT;
    }

    public String getREGIFT_TIME() {
        return REGIFT_TIME;
    }

    public void setREGIFT_TIME(String REGIFT_TIME) {
        this.REGIFT_TIME = REGIFT_TIME;
    }

}
