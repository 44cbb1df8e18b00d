package cn.com.zalnevex.pay.moudle.setings.safe.modifynumber.view;

import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeResponse;

import com.msj.networkcore.mvp.bean.ResponseHeader;

/**
 * View callback of verifying the new mobile number: the reply of sending the SMS code.
 */
public interface IVarifyNewNumView {
    void sendPhoneCodeResult(SendPhoneCodeResponse response, ResponseHeader responseHeader);
}
