/*
 * Two public strings, DRAW_RESULT and AWARD_VALUE, with no accessors; ShakeResponse uses this
 * class as its payload.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class Shake extends BaseEntity {
    public String DRAW_RESULT;
    public String AWARD_VALUE;
}
