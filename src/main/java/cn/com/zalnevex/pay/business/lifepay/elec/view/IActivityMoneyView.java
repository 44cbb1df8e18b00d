/*
 * View callback that receives the minus-amount query response once the request succeeds.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.view;

import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryMinusAmountResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IActivityMoneyView extends IBaseView {
	void queryMinusAmountSuccess(QueryMinusAmountResponse queryMinusAmountResponse);
}
