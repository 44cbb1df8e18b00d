/*
 * Callback a view implements to receive the SMS verification-code response.
 */
package cn.com.zalnevex.pay.business.authorizationmagement.view;

import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface ISendMsgCodeView extends IBaseView {
     //发送短信验证码接口
     void sendMsgCodeSuccess(SendCodeResponse response);
}
