/*
 * Callback contract for two card operations, a quick-card binding query and adding a card; each
 * reports failure with the raw response and success with a typed body.
 */
package cn.com.zalnevex.pay.business.bankcard.view;

import cn.com.zalnevex.pay.business.bankcard.bean.BindQuickCardQueryBean;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.AddCardResp;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IBindQuickCardQuery extends IBaseView {
    void bindQuickCardQueryFail(ApiResponse response);
    void bindQuickCardQuerySuccess(ApiResponse<BindQuickCardQueryBean> iPgResponse);

    void addCardFail(ApiResponse response);
    void addCardSuccess(ApiResponse<AddCardResp> iPgResponse);
}
