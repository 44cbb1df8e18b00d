/*
 * Callback contract, on top of IBaseView, through which a view receives an
 * OatuhloginBindAccountResponse on success.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting.view;

import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhloginBindAccountResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IOatuhloginBindAccountView extends IBaseView {

    void oatuhloginBindAccountSuccess(OatuhloginBindAccountResponse datab);
}
