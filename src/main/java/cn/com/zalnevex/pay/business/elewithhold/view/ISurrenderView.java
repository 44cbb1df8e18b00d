/*
 * Declares the single view callback that receives a SurrenderPyamentResponse, extending IBaseView.
 */
package cn.com.zalnevex.pay.business.elewithhold.view;

import cn.com.zalnevex.pay.business.elewithhold.bean.SurrenderPyamentResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface ISurrenderView extends IBaseView {
    void surrenderPyamentSuccess(SurrenderPyamentResponse updatePaymentMethodResponse);

}
