/*
 * Callbacks that deliver the results of querying and of deleting identification info to a view,
 * each wrapped in an ApiResponse.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view;

import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.DeleteidentificateinfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.QueryidentificateinfoResp;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IntelligentIdentificationInfoView extends IBaseView {
    void queryidentificateinfo(ApiResponse<QueryidentificateinfoResp> apiResponse);
    void deleteidentificateinfo(ApiResponse<DeleteidentificateinfoResp> apiResponse);
}
