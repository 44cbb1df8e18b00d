/*
 * View contract with success callbacks only, one for the user info query and one for the agreed
 * recharge, each handed its own response object.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.view;

import cn.com.zalnevex.pay.business.lifepay.elec.bean.AgreedRechargeNXResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryUserInfoNXResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface INXRechangeView extends IBaseView {

    void queryUserInfoNXSuccess(QueryUserInfoNXResponse queryUserInfoNXResponse);

    void agreedRechargeNXSuccess(AgreedRechargeNXResponse agreedRechargeNXResponse);
}
