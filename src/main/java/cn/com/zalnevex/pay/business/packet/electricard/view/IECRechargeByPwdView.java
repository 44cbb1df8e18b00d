/*
 * Declares the callbacks a view adds to IBaseView to receive an ECRechargeResponse, the same type
 * IECRechargeByNoView uses, or a ResponeThrowable error.
 */
package cn.com.zalnevex.pay.business.packet.electricard.view;

import cn.com.zalnevex.pay.business.packet.electricard.bean.ECRechargeResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IECRechargeByPwdView extends IBaseView{
    void rechargeByPwdNext(ECRechargeResponse response);
    void rechargeByPwdError(ExceptionHandle.ResponeThrowable e);
}
