/*
 * Callback contract for loading home ad data: AdLoadOk receives the parsed API response and
 * AdLoadFailed receives the network layer's error wrapper.
 */
package cn.com.zalnevex.pay.business.financialService.view;

import cn.com.zalnevex.pay.fragment.bean.HomeAdSeviceData;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface AdLoadResultView extends IBaseView {

        public void AdLoadOk(ApiResponse<HomeAdSeviceData> result);

        void AdLoadFailed(ExceptionHandle.ResponeThrowable result);
}
