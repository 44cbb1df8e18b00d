/*
 * View callbacks for the available-coupons query used when choosing a coupon to pay with: a
 * wrapped result, or a failure notice.
 */
package cn.com.zalnevex.pay.business.discountcoupon.view;

import cn.com.zalnevex.pay.business.discountcoupon.bean.CouponPayChooseTypeListBean;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IChooseCouponView extends IBaseView{
    void successQueryAvailableCouponInfo(ApiResponse<CouponPayChooseTypeListBean> result);

    void failQueryAvailableCouponInfo();
}
