/*
 * Declares the callbacks a view adds to IBaseView to receive an ECardDetailResponse result or an
 * ExceptionHandle.ResponeThrowable error.
 */
package cn.com.zalnevex.pay.business.packet.electricard.view;

import cn.com.zalnevex.pay.business.packet.electricard.bean.ECardDetailResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IECardDetailView extends IBaseView {
    void successQueryCardNo(ECardDetailResponse model);
    void showFailedErrorQueryCardNo(ExceptionHandle.ResponeThrowable responeThrowable);
}
