/*
 * Callback contract that hands the supported bank list to the screen as a SupportBankListResponse,
 * not wrapped in ApiResponse.
 */
package cn.com.zalnevex.pay.business.bankcard.view;

import cn.com.zalnevex.pay.business.bankcard.bean.SupportBankListResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface ISupportBankListView  extends IBaseView {

    void getSupportBankListSuccess(SupportBankListResponse supportBankListResponse);
}
