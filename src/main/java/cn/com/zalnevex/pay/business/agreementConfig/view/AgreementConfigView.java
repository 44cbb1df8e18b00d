/*
 * Callbacks through which a screen, as an IBaseView, receives the result of fetching the
 * configured payment agreement: the parsed AgreementConfigResponse on success, or an
 * ExceptionHandle.ResponeThrowable describing the failure.
 */
package cn.com.zalnevex.pay.business.agreementConfig.view;

import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface AgreementConfigView extends IBaseView {

    /**
     * 配置号缴费协议获取成功接口
     * @param apiResult 协议配置结果
     */
    public void getConfiguredAgreementSuccessResponse(AgreementConfigResponse apiResult);

    /**
     * 配置号缴费协议获取失败接口
     * @param throwable 失败原因
     */
    public void getConfiguredAgreementErrorResponse(ExceptionHandle.ResponeThrowable throwable);

}
