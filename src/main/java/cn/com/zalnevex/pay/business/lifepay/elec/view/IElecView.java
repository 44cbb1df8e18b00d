/*
 * View contract for the main electricity screen. It pairs success and failure callbacks for three
 * requests: the account-number list, this month's usage and a single account's info. Every failure
 * arrives as ExceptionHandle.ResponeThrowable. onSubscribe hands the view the RxJava Disposable of
 * a request, so the view can keep a handle to it.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.view;

import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfoResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserListResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.TJSubcribResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.disposables.Disposable;

public interface IElecView extends IBaseView{
	/**
	 * 获取户号列表成功
	 * @param elecUserListResponse
	 */
	void successElecUserList(EleUserListResponse elecUserListResponse);
	/**
	 * 获取户号列表失败
	 * @param e
	 */
	void failElecUserList(ExceptionHandle.ResponeThrowable e);

	/**本月用电量
	 *
	 * @param tjSubcribResponse
	 */
	void successTJSubcrib(TJSubcribResponse tjSubcribResponse);
	/**
	 * 获取本月用电量失败
	 * @param e
	 */
	void failTJSubcrib(ExceptionHandle.ResponeThrowable e);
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

	void onSubscribe(Disposable disposable);
}
