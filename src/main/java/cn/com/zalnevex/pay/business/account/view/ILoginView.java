/*
 * Declares the login screen's result callbacks, one per request type. They cover common login,
 * message login, phone and SMS codes, the province query, unified login and the login-permission
 * check.
 */
package cn.com.zalnevex.pay.business.account.view;

import cn.com.zalnevex.pay.business.account.bean.response.CheckLoginPowerResponse;
import cn.com.zalnevex.pay.business.account.bean.response.CommonLoginResponse;
import cn.com.zalnevex.pay.business.account.bean.response.LoginByMessageResponse;
import cn.com.zalnevex.pay.business.account.bean.response.QrprovinceResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SendMessageForLoginResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SendPowerSmsResponse;
import cn.com.zalnevex.pay.business.account.bean.response.UniLoginResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.msj.networkcore.mvp.view.IBaseView;

public interface ILoginView extends IBaseView {

    void commLoginResult( CommonLoginResponse response ,ResponseHeader header );

    /**
     * Failure counterpart of commLoginResult; it receives the whole ApiResponse rather than a
     * parsed body and header.
     */
    void commLoginResultFailed(ApiResponse apiResponse);

    void loginByMessageResult( LoginByMessageResponse response , ResponseHeader header );

    void sendPhoneCodeResult(SendPhoneCodeResponse response, ResponseHeader header);

    void qrprovinceResult(QrprovinceResponse response, ResponseHeader baseHeader);

    void uniLoginResult(UniLoginResponse response, ResponseHeader baseHeader);

    void sendPowerSmsResult(SendPowerSmsResponse response, ResponseHeader baseHeader);

    void sendMessageForLoginResult(SendMessageForLoginResponse response, ResponseHeader baseHeader);

    /**
     * Unlike every other callback here except the failure one, this takes the parsed response
     * alone, without a ResponseHeader.
     */
    void whetherYouCanLoginResult(CheckLoginPowerResponse response);
}
