/*
 * View callbacks for one request: the caller passes either the parsed EleNewUserInfoResponse on
 * success or the ExceptionHandle.ResponeThrowable on failure, alongside the IBaseView methods.
 */
package cn.com.zalnevex.pay.business.CommonHouseholdNumPay.view;

import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface CommonHouseholdNumPayView extends IBaseView {
    public void successNewEleUserInfoCallBack(EleNewUserInfoResponse resData);
    public void failedNewEleUserInfoCallBack(ExceptionHandle.ResponeThrowable resMsg);
}
