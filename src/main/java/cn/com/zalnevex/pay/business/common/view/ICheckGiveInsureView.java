/*
 * View callbacks for the insure check: success passes a boolean flag with the InsureCheckResponse,
 * and failure passes the ResponeThrowable.
 */
package cn.com.zalnevex.pay.business.common.view;

import cn.com.zalnevex.pay.business.common.bean.InsureCheckResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface ICheckGiveInsureView extends IBaseView {
    void successCheckInsure(boolean isPayInsure, InsureCheckResponse result);

    void failCheckInsure(ExceptionHandle.ResponeThrowable ex);
}
