/*
 * Callback contract through which a presenter hands the bound bank card list response to its
 * screen.
 */
package cn.com.zalnevex.pay.business.bankcard.view;

import cn.com.zalnevex.pay.business.bankcard.bean.BindCardListBean;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IBankCardView extends IBaseView {
    void getBindBankCardListSuccess(ApiResponse<BindCardListBean> iPgResponse);
}
