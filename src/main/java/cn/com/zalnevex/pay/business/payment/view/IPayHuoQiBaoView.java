package cn.com.zalnevex.pay.business.payment.view;

import cn.com.zalnevex.pay.business.payment.bean.PayResponse;

import com.msj.networkcore.mvp.view.IBaseView;

/**
 * Reports a payment's outcome: the parsed response on success, or a message string on failure.
 */
public interface IPayHuoQiBaoView extends IBaseView {

    /**电e宝支付成功**/
    void payHuoQiBaoSuccess(PayResponse payResponse);

    void payHuoQiBaoFailed(String msg);


}
