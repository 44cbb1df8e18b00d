/*
 * View contract for the shake request: success receives a ShakeResponse, failure receives an
 * ExceptionHandle.ResponeThrowable.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.view;

import cn.com.zalnevex.pay.business.lifepay.elec.bean.ShakeResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IShakeView extends IBaseView {
	void successShake(ShakeResponse bean);
	void failShake(ExceptionHandle.ResponeThrowable e);

}
