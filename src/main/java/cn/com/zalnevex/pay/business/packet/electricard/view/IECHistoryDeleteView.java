/*
 * Declares the callbacks a view adds to IBaseView to receive either an ECHistoryDeleteResponse
 * result or an ExceptionHandle.ResponeThrowable error.
 */
package cn.com.zalnevex.pay.business.packet.electricard.view;

import cn.com.zalnevex.pay.business.packet.electricard.bean.ECHistoryDeleteResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IECHistoryDeleteView extends IBaseView{
    void historyDeleteNext(ECHistoryDeleteResponse response);
    void historyDeleteError(ExceptionHandle.ResponeThrowable e);
}
