/*
 * Callback a presenter calls with the order-creation response; BusniessDetailActivity implements
 * it to continue to payment.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.view;

import cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ.CreateOrderResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IBusniessPayOrderView extends IBaseView {
    void createOrderSuccess(CreateOrderResponse createOrderResponse);
}
