package cn.com.zalnevex.pay.business.certificationphone.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * Typed ApiResponse wrapping the verify-mobile bean, built in the activity's onNext.
 */
public class VerifyMobileDto extends ApiResponse<VerifyMobileResponse> {
}
