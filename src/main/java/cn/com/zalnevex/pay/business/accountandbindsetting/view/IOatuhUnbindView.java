/*
 * Callback contract, on top of IBaseView, through which a view receives an OatuhUnbindResponse on
 * success.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting.view;

import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhUnbindResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IOatuhUnbindView extends IBaseView {

    void oatuhUnbindSuccess(OatuhUnbindResponse datab);
}
