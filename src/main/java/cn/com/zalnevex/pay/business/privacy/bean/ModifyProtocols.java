/*
 * Response type for the protocol-acceptance call; it adds no fields beyond BaseEntity.
 */
package cn.com.zalnevex.pay.business.privacy.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class ModifyProtocols extends BaseEntity {

}
