/*
 * Callbacks for a send-code call: sendCodeNext receives the typed SendCodeResponse, and
 * sendCodeError receives the ResponeThrowable from ExceptionHandle.
 */
package cn.com.zalnevex.pay.network.event.view;

import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface ISendCodeView extends IBaseView {
    /**
     * 短信验证码 返回
     */
    void sendCodeNext(SendCodeResponse responseDTO);

    /**
     * 访问错误
     */
    void sendCodeError(ExceptionHandle.ResponeThrowable throwable);
}
