/*
 * Declares the callbacks a view adds to IBaseView to receive either an ECCustomerMsgResponse or an
 * ExceptionHandle.ResponeThrowable error.
 */
package cn.com.zalnevex.pay.business.packet.electricard.view;

import cn.com.zalnevex.pay.business.packet.electricard.bean.ECCustomerMsgResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IECCustomerMsgView extends IBaseView{
    void customerMsgNext(ECCustomerMsgResponse response);
    void customerMsgError(ExceptionHandle.ResponeThrowable e);
}
