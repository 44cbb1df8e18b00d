/*
 * Declares the callbacks a view adds to IBaseView to receive an ECardIsRegisterResponse result or,
 * separately, an ExceptionHandle.ResponeThrowable error.
 */
package cn.com.zalnevex.pay.business.packet.electricard.view;

import cn.com.zalnevex.pay.business.packet.electricard.bean.ECardIsRegisterResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IECardPhoneIsRegisterView extends IBaseView {
    void successPhoneIsRegister(ECardIsRegisterResponse model);
    void showFailedErrorPhoneIsRegister(ExceptionHandle.ResponeThrowable responeThrowable);
}
