/*
 * Extends IBaseView with three ApiResponse callbacks, for CheckWellUsingResponse,
 * QueryInElectricityBean and FinishUsePowerResponse results.
 */
package cn.com.zalnevex.pay.business.wellelectricity.view;

import cn.com.zalnevex.pay.business.wellelectricity.bean.response.CheckWellUsingResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.FinishUsePowerResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.QueryInElectricityBean;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IWellElectricityUsingView extends IBaseView {

    /**
     * Has the same signature as wellManageResponse in IWellElectricityMainView, so a class
     * implementing both views satisfies both with one method.
     */
    void wellManageResponse(ApiResponse<CheckWellUsingResponse> response);

    //通过网点编号查询网点电柜信息
    void queryInElectricity(ApiResponse<QueryInElectricityBean> response);


    void finishUsePower(ApiResponse<FinishUsePowerResponse> response);

}
