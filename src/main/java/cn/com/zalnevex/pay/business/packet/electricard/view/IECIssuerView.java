/*
 * Declares the callbacks a view adds to IBaseView to receive an ECIssuerResponse or an
 * ExceptionHandle.ResponeThrowable error.
 */
package cn.com.zalnevex.pay.business.packet.electricard.view;

import cn.com.zalnevex.pay.business.packet.electricard.bean.ECIssuerResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IECIssuerView extends IBaseView {
    void issuerNext(ECIssuerResponse response);
    void issuerError(ExceptionHandle.ResponeThrowable e);
}
