/*
 * Declares callbacks for linking a phone to an account: the sent phone code, the personal-info
 * update result and the phone-bind result, each given its parsed response and ResponseHeader.
 */
package cn.com.zalnevex.pay.business.account.view;

import cn.com.zalnevex.pay.business.account.bean.response.BindPhoneResponse;
import cn.com.zalnevex.pay.business.account.bean.response.RelatePhoneResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeResponse;

import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IRelatePhoneView extends IBaseView {

    void sendPhoneCodeResult(SendPhoneCodeResponse response, ResponseHeader baseHeader);

    void toUpdatePersonInfoResult(RelatePhoneResponse response, ResponseHeader baseHeader);

    void powerLoginBindPhoneResult(BindPhoneResponse response, ResponseHeader baseHeader);

}
