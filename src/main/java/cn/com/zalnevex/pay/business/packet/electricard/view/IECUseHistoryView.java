/*
 * Declares the callbacks a view adds to IBaseView to receive an ECUseHistoryResponse or an
 * ExceptionHandle.ResponeThrowable error.
 */
package cn.com.zalnevex.pay.business.packet.electricard.view;

import cn.com.zalnevex.pay.business.packet.electricard.bean.ECUseHistoryResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IECUseHistoryView extends IBaseView {
    void useHistoryNext(ECUseHistoryResponse response);
    void useHistoryError(ExceptionHandle.ResponeThrowable e);
}
