package cn.com.zalnevex.pay.activity.logOff.bussiness.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

/**
 * 账号注销
 */

public class QueryLogOffRequestBean extends BaseEntity {
}
