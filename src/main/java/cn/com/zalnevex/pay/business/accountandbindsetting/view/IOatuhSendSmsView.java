/*
 * Callback contract, on top of IBaseView, through which a view receives an
 * OatuhLoginSendSmsResponse on success.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting.view;

import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhLoginSendSmsResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IOatuhSendSmsView extends IBaseView {

    void sendSmsSuccess(OatuhLoginSendSmsResponse datab);
}
