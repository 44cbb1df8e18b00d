/*
 * Extends IBaseView with one callback that receives an ApiResponse wrapping a
 * MakeUsePowerResponse.
 */
package cn.com.zalnevex.pay.business.wellelectricity.view;

import cn.com.zalnevex.pay.business.wellelectricity.bean.response.MakeUsePowerResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IWellElectricityDetailView extends IBaseView {


    // 交易发起
    void makeUsePower(ApiResponse<MakeUsePowerResponse> response);


}
