package cn.com.zalnevex.pay.business.certificationphone.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * Typed ApiResponse wrapping the SMS-code response bean, built in sendCode's onNext.
 */
public class VerifyMobileMessageDto extends ApiResponse<VerifyMobileMessageResponse> {
}
