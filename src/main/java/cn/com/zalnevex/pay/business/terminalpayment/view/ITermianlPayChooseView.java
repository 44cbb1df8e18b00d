/*
 * View callback for the payment-method choice screen, receiving an API response that wraps
 * PaymentOrderList data.
 */
package cn.com.zalnevex.pay.business.terminalpayment.view;

import cn.com.zalnevex.pay.business.terminalpayment.bean.PaymentOrderList;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface ITermianlPayChooseView extends IBaseView {

    void scanPaywaylist(ApiResponse<PaymentOrderList> response);
}
