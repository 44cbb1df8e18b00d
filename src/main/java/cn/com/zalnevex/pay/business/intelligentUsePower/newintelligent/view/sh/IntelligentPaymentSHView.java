/*
 * Callbacks for the SH payment screen: the sign-apply result wrapped in ApiResponse, and the raw
 * SendCodeResponse.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view.sh;

import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.SignApplyResp;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IntelligentPaymentSHView extends IBaseView {
    void signAppy(ApiResponse<SignApplyResp> response);
    void getMsgSuccess(SendCodeResponse response);
}
