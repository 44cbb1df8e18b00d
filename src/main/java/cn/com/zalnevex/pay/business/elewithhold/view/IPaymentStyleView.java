/*
 * Declares view callbacks for a GotoPaymentResponse and a PaymentListResponse, extending
 * IBaseView.
 */
package cn.com.zalnevex.pay.business.elewithhold.view;

import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.GotoPaymentResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.PaymentListResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IPaymentStyleView  extends IBaseView {
    void gotoPayment(GotoPaymentResponse gotoPaymentResponse);

    void queryPaymentMethodSuccess(PaymentListResponse paymentListResponse);

}
