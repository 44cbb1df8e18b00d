/*
 * View contract for a single account's info request, with a callback for the response and one for
 * the failure, which carries ExceptionHandle's ResponeThrowable.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.view;

import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfoResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IElecDetailNoView extends IBaseView{
	/**
	 * 获取用户户号信息成功
	 * @param detailResponse
	 */
	void successEleUserInfo(EleUserInfoResponse detailResponse);
	/**
	 * 获取用户户号信息失败
	 * @param e
	 */
	void failElecUserInfo(ExceptionHandle.ResponeThrowable e);

}
