/*
 * Declares a view with two callbacks beyond IBaseView: one takes a SmallRedPlaceOrderResponse, the
 * other an ApiResponse wrapping a BaseEntity.
 */
package cn.com.zalnevex.pay.business.packet.redpackagesplit.view;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.bean.SmallRedPlaceOrderResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IPlaceOrderView extends IBaseView {

    void placeOrderSuccess(SmallRedPlaceOrderResponse response);

    void getTokenSuccess(ApiResponse<BaseEntity> response);


}
