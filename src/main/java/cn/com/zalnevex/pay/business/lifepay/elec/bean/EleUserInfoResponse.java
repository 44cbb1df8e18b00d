/*
 * Typed response wrapper whose payload is one EleUserInfo.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class EleUserInfoResponse extends ApiResponse<EleUserInfo> {
}
