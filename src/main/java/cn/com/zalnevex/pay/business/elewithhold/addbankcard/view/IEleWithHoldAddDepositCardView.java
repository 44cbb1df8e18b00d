/*
 * Declares the success callbacks that a screen implements for the add-deposit-card flow. There is
 * one callback per server call: card signing, SMS code sending, identity verification apply,
 * certificate number query and sign-info check.
 */
package cn.com.zalnevex.pay.business.elewithhold.addbankcard.view;

import cn.com.zalnevex.pay.activity.wealth.response.Querycertnoforidentity;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.BankCradSignResopnse;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.CheckSignInfoBean;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.IEleWithHoldAddCardSendMsgResponse;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.IdentityverapplyResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IEleWithHoldAddDepositCardView extends IBaseView {
    void bankCradSignSuccess(BankCradSignResopnse response);

    void sendMsgSuccsee(IEleWithHoldAddCardSendMsgResponse response);
    void identityVerapplySuccess(IdentityverapplyResponse response);

    /**
     * Unlike the first three callbacks, this one and the next receive the generic ApiResponse
     * wrapper with a typed payload rather than a dedicated response subclass, so the payload must
     * be read out of the wrapper.
     */
    void querycertnoforIdentitySuccess(ApiResponse<Querycertnoforidentity> response);

    void checkSignInfoSuccess(ApiResponse<CheckSignInfoBean> response);
}
