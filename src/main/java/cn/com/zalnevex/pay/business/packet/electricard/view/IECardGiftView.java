/*
 * Declares the callbacks a view adds to IBaseView to receive an ECardGiftPhoneResponse result or
 * an ExceptionHandle.ResponeThrowable error.
 */
package cn.com.zalnevex.pay.business.packet.electricard.view;

import cn.com.zalnevex.pay.business.packet.electricard.bean.ECardGiftPhoneResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IECardGiftView extends IBaseView {
    void successGiveSubmit(ECardGiftPhoneResponse model);
    void showFailedErrorGiveSubmit(ExceptionHandle.ResponeThrowable responeThrowable);
}
