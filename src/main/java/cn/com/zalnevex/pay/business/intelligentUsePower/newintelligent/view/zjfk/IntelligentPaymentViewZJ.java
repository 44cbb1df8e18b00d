/*
 * Callbacks for the ZJ payment screen. Despite its name, costcontrolinfo carries a
 * CancelcontractResp, and addorupdpowerinfo carries an AddorupdpowerinfoBean.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view.zjfk;

import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.AddorupdpowerinfoBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.CancelcontractResp;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IntelligentPaymentViewZJ extends IBaseView {
    void costcontrolinfo(ApiResponse<CancelcontractResp> apiResponse);
    void addorupdpowerinfo(ApiResponse<AddorupdpowerinfoBean> apiResponse);
}
