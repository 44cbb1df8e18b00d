/*
 * Callback contract for a protocol-share request: the view receives either the parsed
 * ProtocolShareResponse or the ResponeThrowable describing the failure.
 */
package cn.com.zalnevex.pay.business.protocol.view;

import cn.com.zalnevex.pay.business.protocol.bean.ProtocolShareResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IGetProtocolView extends IBaseView {
    void getProtocolShareErrorResponse(ExceptionHandle.ResponeThrowable responeThrowable);

    void getProtocolShareSuccessResponse(ProtocolShareResponse protocolShareResponse);
}
