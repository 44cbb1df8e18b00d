/*
 * View callbacks for the all-coupons query: a wrapped result on success, or a failure notice
 * without arguments.
 */
package cn.com.zalnevex.pay.business.discountcoupon.view;

import cn.com.zalnevex.pay.business.discountcoupon.bean.CouponMainTypeListBean;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IAllCouponView extends IBaseView {
    void successQueryAllCouponInfo(ApiResponse<CouponMainTypeListBean> result);

    void failQueryAllCouponInfo();
}
