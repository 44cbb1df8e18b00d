/*
 * View contract that receives the business configuration result; QueryBusinessConfigPre also uses
 * the context and loading dialog methods that come from IBaseView.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.view;

import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBusinessConfigResp;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IQueryBusinessConfigView extends IBaseView {
    void queryBusinessConfig(ApiResponse<QueryBusinessConfigResp> result);
}
