/*
 * View callback that receives the power recharge sale order response after the order request
 * succeeds.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.view;

import cn.com.zalnevex.pay.business.lifepay.elec.bean.PowerRechargeSaleOrderResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IEleRechangeView extends IBaseView {
	void powerRechargeSaleOrderSuccess(PowerRechargeSaleOrderResponse powerRechargeSaleOrderResponse);
}
