/*
 * View callbacks for the pay-method selection screen, through which a presenter hands back each
 * finished request. These cover the pay-method list, the password-free check, the payment-result
 * query (success with a wrapped result, failure with no details), WeChat pay parameters, the
 * signing check, the card-upgrade check, the bound-card list and user info. Each success method
 * receives one parsed response bean, and the interface sets no order for the calls.
 */
package cn.com.zalnevex.pay.business.payment.view;

import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoResponse;
import cn.com.zalnevex.pay.business.payment.bean.ExemptPWDResponse;
import cn.com.zalnevex.pay.business.payment.bean.PayWayResponse;
import cn.com.zalnevex.pay.business.payment.bean.QueryPayResultBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardResponse;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateResponse;
import cn.com.zalnevex.pay.business.payment.bean.SignHQBResponse;
import cn.com.zalnevex.pay.business.payment.bean.wxPayBean;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IPayChooseView extends IBaseView {
    /**获取支付方式列表成功**/
    void successGetPayMethod(PayWayResponse payWayResponse);

    /**支付免密验证成功**/
    void successCheckExemptPWD(ExemptPWDResponse exemptPWDResponse);

    /**
     * 查询支付结果成功
     * @param response
     */
    void queryresultmsgSuccess(ApiResponse<QueryPayResultBean> response);

    /** 查询支付结果失败*/
    void queryresultmsgFailed();
    /**
     * 微信支付
     */
    void successPayTypeWx(wxPayBean wxPayBean);
    //校验签约成功
    void signHuoQiBaoSuccess(SignHQBResponse signHQBResponse);

    /**
     * 校验是否升级银行卡
     * @param quickUpdateResponse
     */
    void successCheckQuickUpdate(QuickUpdateResponse quickUpdateResponse);

    /**
     * 获取银行卡列表
     * @param quickCardResponse
     */
    void successQueryBindedCard(QuickCardResponse quickCardResponse);

    /**
     * Receives the user-info bean, which comes from the electric-card payment package rather than
     * this one.
     */
    void successQueryUserInfo(UserInfoResponse infoResponse);

}
