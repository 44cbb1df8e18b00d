/*
 * Receives order payment replies: accountPayNext for the account payment path and quickPayNext for
 * the quick payment path.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.buniesspay;

import cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ.OrderPayResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IBusniessPayResultView extends IBaseView {

    void accountPayNext(OrderPayResponse orderPayResponse);

    void quickPayNext(OrderPayResponse orderPayResponse);
}
