/*
 * View contract for order submission and quick entries. Order success and failure each have a
 * callback, with failures arriving as ExceptionHandle.ResponeThrowable. The quick entrance query
 * has only a result callback and no failure counterpart.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.view;

import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleSubmitOrderResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IElecDetailView extends IBaseView{
	/**
	 * 提交订单成功
	 * @param detailResponse
	 */
	void successOrder(EleSubmitOrderResponse detailResponse);
	/**
	 * 提交订单失败
	 * @param e
	 */
	void failOrder(ExceptionHandle.ResponeThrowable e);
	/**
	 * 快捷入口
	 * @param queryEntranceResponse
	 */
	void queryEntrance(QueryEntranceResponse queryEntranceResponse);
}
