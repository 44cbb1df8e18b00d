/*
 * Result of setting the pay way. RTN_CODE and RTN_MSG are kept as raw strings with plain
 * accessors, so a caller judges the outcome by comparing the code string itself.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class SetPayWayResultBean extends BaseEntity {

    private String RTN_CODE;
    private String RTN_MSG;

    public String getRTN_MSG() {
        return RTN_MSG;
    }

    public void setRTN_MSG(String RTN_MSG) {
        this.RTN_MSG = RTN_MSG;
    }

    public String getRTN_CODE() {
        return RTN_CODE;
    }

    public void setRTN_CODE(String RTN_CODE) {
        this.RTN_CODE = RTN_CODE;
    }
}
