/*
 * Declares registration-screen callbacks for the sent phone code, a header-only phone-number check
 * and the registration result, the latter paired with its ResponseHeader.
 */
package cn.com.zalnevex.pay.business.account.view;

import cn.com.zalnevex.pay.business.account.bean.response.RegisterResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeResponse;

import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IRegisterView extends IBaseView {

    void sendPhoneCodeResult(SendPhoneCodeResponse response, ResponseHeader baseHeader);

    void checkedPhoneNOResult(ResponseHeader baseHeader);

    void  doRegisteResult( RegisterResponse response  , ResponseHeader baseHeader) ;

}
