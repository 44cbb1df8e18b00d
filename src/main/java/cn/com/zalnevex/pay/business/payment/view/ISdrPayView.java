/*
 * Delivers the built settlement-payment signing parameters; unlike the other views here, it does
 * not extend IBaseView.
 */
package cn.com.zalnevex.pay.business.payment.view;

import cn.com.zalnevex.pay.business.payment.bean.SdrPayBean;

public interface ISdrPayView {
    /**
     * 构建快捷结算支付签约参数
     * @param sdrPayBean
     */
    public void successSdrPay(SdrPayBean sdrPayBean);
}
