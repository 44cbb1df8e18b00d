/*
 * Turns raw JSON strings into the two coupon response beans, creating a fresh Gson instance on
 * each call and keeping no state between calls.
 */
package cn.com.zalnevex.pay.business.discountcoupon.biz;

import cn.com.zalnevex.pay.business.discountcoupon.bean.CouponMainTypeListBean;
import cn.com.zalnevex.pay.business.discountcoupon.bean.CouponPayChooseTypeListBean;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class CouponRequest {

    /**
     * 解析可用的优惠券信息
     */
    public CouponPayChooseTypeListBean queryAvailableCouponInfo(String json) {
        // Gson returns null for a null or empty json string, so callers must handle a null bean;
        // malformed JSON throws a Gson exception instead.
        return new Gson().fromJson(json, CouponPayChooseTypeListBean.class);
    }

    /**
     * 解析所有的优惠券信息
     */
    public CouponMainTypeListBean queryAllCouponInfo(String json) {
        return new Gson().fromJson(json, CouponMainTypeListBean.class);
    }
}
