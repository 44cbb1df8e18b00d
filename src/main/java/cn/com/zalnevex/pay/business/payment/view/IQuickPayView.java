/*
 * Quick-card payment callbacks: a presenter passes the next-step payment response, or the wrapped
 * throwable when the request fails.
 */
package cn.com.zalnevex.pay.business.payment.view;

import cn.com.zalnevex.pay.business.payment.bean.PayResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IQuickPayView extends IBaseView {
    /**
     * 快捷卡支付下一步
     */
    void quickPayNext(PayResponse payResponse);
    /**
     * 支付异常
     */
    void quickPayError(ExceptionHandle.ResponeThrowable throwable);
}
