package cn.com.zalnevex.pay.business.photovoltaic.view;

import cn.com.zalnevex.pay.business.photovoltaic.bean.response.DelCardResp;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.QuerySetterListResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

/**
 * The settlement account list: its query and the removal of a card.
 */
public interface IPhotovoltaicSetterListView extends IBaseView {

    void querySettleList(ApiResponse<QuerySetterListResponse> apiResponse);

    void delCard(ApiResponse<DelCardResp> apiResponse);
}
