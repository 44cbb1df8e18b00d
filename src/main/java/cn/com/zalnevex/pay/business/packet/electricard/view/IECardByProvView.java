/*
 * Declares the callbacks a view adds to IBaseView to receive an ECCardByProvResponse or an
 * ExceptionHandle.ResponeThrowable error.
 */
package cn.com.zalnevex.pay.business.packet.electricard.view;

import cn.com.zalnevex.pay.business.packet.electricard.bean.ECCardByProvResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IECardByProvView extends IBaseView {
    void cardByProvNext(ECCardByProvResponse response);
    void cardByProvError(ExceptionHandle.ResponeThrowable e);
}
