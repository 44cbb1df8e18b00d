/*
 * Callbacks a presenter uses to pass the signed generation account list, and the reply to deleting
 * an account, to the screen.
 */
package cn.com.zalnevex.pay.business.photovoltaic.view;

import cn.com.zalnevex.pay.business.photovoltaic.bean.response.PhotovoltaicListDto;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

/**
 * The list of signed generation accounts.
 */
public interface IPhotovoltaicListView extends IBaseView {

    void onQueryListSuccess(PhotovoltaicListDto result);

    void onDelGenNoSuccess(ApiResponse result);
}
