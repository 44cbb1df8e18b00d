/*
 * Callbacks through which a presenter hands results to the screen that collects power-account
 * information. Most methods receive the reply wrapped in ApiResponse, so the view can check
 * success and read the data in one place. The SH and FJ variants carry the beans from the sh and
 * fjfk packages. getMsgSuccess and QueryPowerListSuccess instead get the raw response objects.
 * onError takes no argument, so the view learns only that a request failed.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view;

import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.AddPowerInfoBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.QueryPowerListResponse;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.UnauditdetailsResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.QueryPowerInfoFJ;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.QueryPowerInfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.UnauditdetailsSHResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.Querypowerinfo;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QfeeControleAreaListBean;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IIntelligentInPutInfoView extends IBaseView {
    void querypowerinfo(ApiResponse<Querypowerinfo> apiResponse);
    void unauditdetails(ApiResponse<UnauditdetailsResp> apiResponse);
    void querypowerinfoSH(ApiResponse<QueryPowerInfoResp> apiResponse);
    void unauditdetailsSH(ApiResponse<UnauditdetailsSHResp> apiResponse);
    void querypowerinfoFJ(ApiResponse<QueryPowerInfoFJ> apiResponse);
    void AddPowerInfoSuccess(ApiResponse<AddPowerInfoBean> response);
    /**
     * Takes the raw SendCodeResponse, not an ApiResponse wrapper, so the view handles it without
     * the shared success check.
     */
    void getMsgSuccess(SendCodeResponse data);
    void QueryPowerListSuccess(QueryPowerListResponse data);
    void qfeeControleArea(ApiResponse<QfeeControleAreaListBean> apiResponse);
    void onError();
}
