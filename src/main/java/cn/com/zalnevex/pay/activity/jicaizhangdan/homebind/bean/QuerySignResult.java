/*
 * Holds a single SIGN_STATUS string, which can be read through the getter or directly, since the
 * field is public; there is no other state.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

/**
 * 查签约结果实体
 */
public class QuerySignResult extends BaseEntity{

    public String SIGN_STATUS;

    public String getSIGN_STATUS() {
        return SIGN_STATUS;
    }

    public void setSIGN_STATUS(String SIGN_STATUS) {
        this.SIGN_STATUS = SIGN_STATUS;
    }
}
