/*
 * Holds one participation status code for the holiday activity as text. It extends a BaseEntity
 * from a different package than the other models here.
 */
package cn.com.zalnevex.pay.fragment.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

/**
 * 春节活动机会参与状态
 */
public class QueryNewYearMsgBean extends BaseEntity {

    /**
     * JOIN_STATUS : 	S0003
     */

    private String JOIN_STATUS;

    public String getJOIN_STATUS() {
        return JOIN_STATUS;
    }

    public void setJOIN_STATUS(String JOIN_STATUS) {
        this.JOIN_STATUS = JOIN_STATUS;
    }
}
