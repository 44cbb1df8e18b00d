/*
 * Extends IBaseView with two no-argument callbacks and two that receive ApiResponse results, one
 * carrying a FinishUsePowerQueryResponse and one a MakeUsePowerQueryResponse.
 */
package cn.com.zalnevex.pay.business.wellelectricity.view;

import cn.com.zalnevex.pay.business.wellelectricity.bean.response.FinishUsePowerQueryResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.MakeUsePowerQueryResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IWellElectricityDealView extends IBaseView {


    /**
     * Takes no data, unlike the response callbacks below.
     */
    void makeQuery();


    void finshQuery();

    //交易查询，取确认数据
    void finishUsePowerQuery(ApiResponse<FinishUsePowerQueryResponse> response);

    //取确认数据
    void makeUsePowerQuery(ApiResponse<MakeUsePowerQueryResponse> response);


}
