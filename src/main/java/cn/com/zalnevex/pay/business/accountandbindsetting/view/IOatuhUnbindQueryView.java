/*
 * Callback contract, on top of IBaseView, through which a view receives an
 * OatuhUnbindQueryResponse on success.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting.view;

import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhUnbindQueryResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IOatuhUnbindQueryView extends IBaseView {

    void oatuhUnbindQuerySuccess(OatuhUnbindQueryResponse datab);
}
