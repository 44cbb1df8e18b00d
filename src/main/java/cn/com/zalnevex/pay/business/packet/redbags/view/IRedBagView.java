/*
 * View callbacks for a red bag wallet screen, receiving either the successful red bag response or
 * the wrapped network error when the request fails.
 */
package cn.com.zalnevex.pay.business.packet.redbags.view;

import cn.com.zalnevex.pay.business.packet.redbags.bean.RedBagResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IRedBagView extends IBaseView {
    void successWalletNative(RedBagResponse redPackCount);
    void showFailedErrorWalletNative(ExceptionHandle.ResponeThrowable responeThrowable);
}
