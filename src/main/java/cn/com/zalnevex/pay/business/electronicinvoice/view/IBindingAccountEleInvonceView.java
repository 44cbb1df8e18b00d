/*
 * Callbacks through which results reach the screen implementing this view: a successful add with
 * its response, a failure that carries no details, and a sent-code response.
 */
package cn.com.zalnevex.pay.business.electronicinvoice.view;

import cn.com.zalnevex.pay.business.electronicinvoice.bean.EleAddPowerInfoResponse;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IBindingAccountEleInvonceView extends IBaseView {
    void addAccountEleInvonceSuccess(EleAddPowerInfoResponse response);

    void addAccountEleInvonceFailed();
    void  getMsgSuccess(SendCodeResponse sendCodeResponse);

}
