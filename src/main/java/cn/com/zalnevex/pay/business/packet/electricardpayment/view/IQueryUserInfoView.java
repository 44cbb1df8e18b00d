/*
 * Result callbacks that a screen implements, on top of the base view, to receive four separate
 * responses: user info, whether a password is set, the bound card and a quick-update check.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.view;

import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.QueryispwdResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoResponse;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IQueryUserInfoView extends IBaseView {
    void successQueryUserInfo(UserInfoResponse userInfoResponse);

    void successGetIfHavePWD(QueryispwdResponse queryispwdResponse);

    /**
     * Unlike the other three callbacks, this one receives the whole ApiResponse wrapper rather
     * than an unwrapped bean.
     */
    void successQueryBindedCard(ApiResponse<QuickCardBean> response);

    void successCheckQuickUpdate(QuickUpdateResponse quickUpdateResponse);
}
