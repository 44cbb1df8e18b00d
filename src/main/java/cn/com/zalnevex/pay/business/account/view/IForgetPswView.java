/*
 * Declares the result callbacks of a forgotten-password screen. Each receives a parsed response
 * paired with its ResponseHeader, for the sent phone code, the province query and the password
 * lookup.
 */
package cn.com.zalnevex.pay.business.account.view;

import cn.com.zalnevex.pay.business.account.bean.response.FindPwdResponse;
import cn.com.zalnevex.pay.business.account.bean.response.QrprovinceResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeResponse;

import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IForgetPswView extends IBaseView {

    void sendPhoneCodeResult(SendPhoneCodeResponse response, ResponseHeader baseHeader);

    void qrprovinceResult(QrprovinceResponse response, ResponseHeader header);

    void findpowerpdResult(FindPwdResponse response, ResponseHeader header);
}
