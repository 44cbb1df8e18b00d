/*
 * Callbacks a presenter uses to report an account payment to its screen: the next-step payment
 * response, or the wrapped request error.
 */
package cn.com.zalnevex.pay.business.payment.view;

import cn.com.zalnevex.pay.business.payment.bean.PayResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IAccountPayView extends IBaseView {
    /**
     * 账户支付下一步
     */
    void accountPayNext(PayResponse payResponse);
    /**
     * 支付异常
     */
    void accountPayError(ExceptionHandle.ResponeThrowable throwable);

}
