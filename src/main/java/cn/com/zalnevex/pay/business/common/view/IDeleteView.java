/*
 * View callbacks for a delete request: success receives the ApiResponse wrapping a DeleteInfoBean,
 * and failure receives the ResponeThrowable error.
 */
package cn.com.zalnevex.pay.business.common.view;

import cn.com.zalnevex.pay.business.lifepay.elec.bean.DeleteInfoBean;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IDeleteView extends IBaseView {
    void successDelete(ApiResponse< DeleteInfoBean > o);
    void failDelete(ExceptionHandle.ResponeThrowable e);
}
