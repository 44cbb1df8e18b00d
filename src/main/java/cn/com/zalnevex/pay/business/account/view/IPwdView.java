/*
 * Declares password-screen callbacks: results for sending and checking a phone code, a header-only
 * phone-number check, and checkphonecode, which takes no arguments at all.
 */
package cn.com.zalnevex.pay.business.account.view;

import cn.com.zalnevex.pay.business.account.bean.response.CheckPhoneCodeResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeResponse;

import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IPwdView extends IBaseView {
    void sendPhoneCodeResult(SendPhoneCodeResponse response, ResponseHeader baseHeader);

    /**
     * Carries only the header, with no response body.
     */
    void checkedPhoneNOResult(ResponseHeader baseHeader);

    void checkphonecode();

    void checkphonecodeResult(CheckPhoneCodeResponse response, ResponseHeader baseHeader);

}
