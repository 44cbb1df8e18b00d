/*
 * Declares the callbacks a view adds to IBaseView to receive an ECRechargeResponse or an
 * ExceptionHandle.ResponeThrowable error.
 */
package cn.com.zalnevex.pay.business.packet.electricard.view;

import cn.com.zalnevex.pay.business.packet.electricard.bean.ECRechargeResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IECRechargeByNoView extends IBaseView{
    void rechargeByNoNext(ECRechargeResponse response);
    void rechargeByNoError(ExceptionHandle.ResponeThrowable e);
}
