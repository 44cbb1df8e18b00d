/*
 * Callbacks for the payment-service screen: the sign-apply result as an ApiResponse and the raw
 * SendCodeResponse from a code request.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view.fjfk;

import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.CostcontrolinfoResp;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IntellPaymentServiceFJView extends IBaseView  {
    void signApply(ApiResponse<CostcontrolinfoResp> response);
    void getMsgSuccess(SendCodeResponse response);
}
