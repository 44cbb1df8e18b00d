/*
 * Declares no members, so instances hold only what BaseEntity defines.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class BindPowerUserPhoneVerifyBean extends BaseEntity {
}
