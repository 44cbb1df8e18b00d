/*
 * Callbacks through which the electricity card payment flow hands each successful server reply to
 * its screen, one method per step. The shared view methods come from IBaseView.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.view;

import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.AccountPayResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.EletricalCardPaySuccessResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.QuickPayResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.SMSResponse;

import com.msj.networkcore.mvp.view.IBaseView;

/**
 * Electricity card payment screens: SMS code sent, balance or quick payment done, card bought.
 */
public interface IPayByPWD extends IBaseView {

    void getMSMSuccess(SMSResponse response);

    void accountPaySuccess(AccountPayResponse response);

    void quickPaySuccess(QuickPayResponse response);

    void buySuccess(EletricalCardPaySuccessResponse response);
}
