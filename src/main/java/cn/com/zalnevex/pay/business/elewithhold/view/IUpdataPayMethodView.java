/*
 * Declares the single view callback that receives an UpdatePaymentMethodResponse, extending
 * IBaseView.
 */
package cn.com.zalnevex.pay.business.elewithhold.view;

import cn.com.zalnevex.pay.business.elewithhold.bean.UpdatePaymentMethodResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IUpdataPayMethodView  extends IBaseView {
    void updatePaymentMethodSuccess(UpdatePaymentMethodResponse updatePaymentMethodResponse);
}
