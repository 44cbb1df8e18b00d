package cn.com.zalnevex.pay.business.photovoltaic.view;

import cn.com.zalnevex.pay.business.photovoltaic.bean.response.AddPowerGenNoResponse;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.SignSuccessModel;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.UpdateSettleListResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

/**
 * Screens that show one photovoltaic signing: its details, the sign result, the code step and
 * the settlement order update.
 */
public interface IPhotovoltaicDetailView extends IBaseView {

    void showSignInfo(AddPowerGenNoResponse result);

    void onQuerySignInfoFial();

    void onSignSuccess(ApiResponse<SignSuccessModel> result);

    void updateSettleListSuccess(ApiResponse<UpdateSettleListResponse> result);

    void sendCodeNext(ApiResponse result);
}
