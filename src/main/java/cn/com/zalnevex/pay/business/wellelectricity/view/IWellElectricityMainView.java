/*
 * Extends IBaseView with five callbacks, each taking an ApiResponse. Two of them take the same
 * CheckWellUsingResponse type, and detail info arrives through either a plain or an HN-suffixed
 * response type.
 */
package cn.com.zalnevex.pay.business.wellelectricity.view;

import cn.com.zalnevex.pay.business.wellelectricity.bean.request.GetReadConsistentResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.CheckWellDetailInfoResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.CheckWellDetailInfoResponseHN;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.CheckWellUsingResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IWellElectricityMainView extends IBaseView {

    //网点管理
    void wellManageResponse(ApiResponse<CheckWellUsingResponse> response);


    void getReadConsistent(ApiResponse<GetReadConsistentResp> response);


    /**
     * Pairs with checkInfo below; the two differ only in the response type they take.
     */
    void checkInfoHN(ApiResponse<CheckWellDetailInfoResponseHN> response);


    void checkInfo(ApiResponse<CheckWellDetailInfoResponse> response);


    void usingPowerInfoResponse(ApiResponse<CheckWellUsingResponse> response);

}
