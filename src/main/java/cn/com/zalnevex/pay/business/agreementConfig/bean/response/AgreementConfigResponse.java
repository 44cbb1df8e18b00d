package cn.com.zalnevex.pay.business.agreementConfig.bean.response;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * 页面协议配置返回参数封装
 */

public class AgreementConfigResponse extends ApiResponse<AgreementConfigResponseMode> {
}
