/*
 * View callbacks for a red bag record screen: one receives the successful record response, the
 * other receives the wrapped network error on failure.
 */
package cn.com.zalnevex.pay.business.packet.redbags.view;

import cn.com.zalnevex.pay.business.packet.redbags.bean.RedBagRecordResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IRedBagRecordView extends IBaseView {
    void successWalletRecord(RedBagRecordResponse redPackCount);
    void showFailedErrorWalletRecord(ExceptionHandle.ResponeThrowable responeThrowable);
}
