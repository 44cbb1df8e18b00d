/*
 * Callbacks for a payment-method screen, one per request result: the available pay methods, the
 * user's bound bank cards wrapped in ApiResponse, the quick-pay update check and the password-free
 * payment check.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.view;

import cn.com.zalnevex.pay.business.payment.bean.ExemptPWDResponse;
import cn.com.zalnevex.pay.business.payment.bean.PayWayResponse;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateResponse;
import cn.com.zalnevex.pay.moudle.pay.bank.BankListResultModel;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IBusniessPayStyleView extends IBaseView {
    void successGetPayMethod(PayWayResponse payWayResponse);
    void successQueryBindedCard(ApiResponse<BankListResultModel> bankListResponse);
    void successCheckQuickUpdate(QuickUpdateResponse quickUpdateResponse);
    void successCheckExemptPWD(ExemptPWDResponse exemptPWDResponse);
}
