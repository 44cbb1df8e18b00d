/*
 * Declares the callbacks a view adds to IBaseView to receive an ElectricCardResponse result or an
 * ExceptionHandle.ResponeThrowable error.
 */
package cn.com.zalnevex.pay.business.packet.electricard.view;

import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IElectricCardGiftView extends IBaseView {
    void successCardQuery(ElectricCardResponse model);
    void showFailedErrorCardQuery(ExceptionHandle.ResponeThrowable responeThrowable);
}
