/*
 * A single callback that returns the result of checking the entered ID-card details, wrapped in an
 * ApiResponse.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view.zjfk;

import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.VaildateIdCardInfoResp;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IVaildateIdCardInfoView extends IBaseView {
    void vaildateIdCarInfo(ApiResponse<VaildateIdCardInfoResp> apiResponse);
}
