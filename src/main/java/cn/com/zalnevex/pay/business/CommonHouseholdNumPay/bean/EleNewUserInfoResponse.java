/*
 * Typed ApiResponse whose data payload is an EleNewUserInfoResponseBean.
 */
package cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class EleNewUserInfoResponse extends ApiResponse<EleNewUserInfoResponseBean> {
}
