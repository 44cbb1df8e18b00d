/*
 * View callbacks for loading the province code list, receiving a ProvinceResponse on success or a
 * ResponeThrowable on failure.
 */
package cn.com.zalnevex.pay.business.common.view;

import cn.com.zalnevex.pay.business.common.bean.ProvinceResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IProvinceView extends IBaseView {
    void successProvinceCodeList(ProvinceResponse response);
    void failProvinceCodeList(ExceptionHandle.ResponeThrowable ex);
}
