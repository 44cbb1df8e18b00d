/*
 * Has no fields, so nothing is read from a history delete response body.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class ECHistoryDelete extends BaseEntity {

}
