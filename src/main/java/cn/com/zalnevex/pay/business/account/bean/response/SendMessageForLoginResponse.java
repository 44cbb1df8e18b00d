/*
 * Payload type that declares no fields beyond what BaseEntity provides.
 */
package cn.com.zalnevex.pay.business.account.bean.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class SendMessageForLoginResponse extends BaseEntity {
}
