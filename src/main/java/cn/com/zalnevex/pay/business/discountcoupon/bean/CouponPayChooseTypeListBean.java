/*
 * Holds the parsed result for coupons offered at payment: one list under USABLE_DETAIL_LIST and a
 * second under OTHER_PROV_DETAIL_LIST, both starting as empty lists so a missing key yields an
 * empty list; CouponRequest.queryAvailableCouponInfo builds it with Gson.
 */
package cn.com.zalnevex.pay.business.discountcoupon.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class CouponPayChooseTypeListBean extends BaseEntity {

    private List<CouponPayChooseListBean> USABLE_DETAIL_LIST = new ArrayList<>();   //可用的优惠券队列
    private List<CouponPayChooseListBean> OTHER_PROV_DETAIL_LIST = new ArrayList<>();

    public List<CouponPayChooseListBean> getUSABLE_DETAIL_LIST() {
        return USABLE_DETAIL_LIST;
    }

    public void setUSABLE_DETAIL_LIST(List<CouponPayChooseListBean> USABLE_DETAIL_LIST) {
        this.USABLE_DETAIL_LIST = USABLE_DETAIL_LIST;
    }

    public List<CouponPayChooseListBean> getOTHER_PROV_DETAIL_LIST() {
        return OTHER_PROV_DETAIL_LIST;
    }

    public void setOTHER_PROV_DETAIL_LIST(List<CouponPayChooseListBean> OTHER_PROV_DETAIL_LIST) {
        this.OTHER_PROV_DETAIL_LIST = OTHER_PROV_DETAIL_LIST;
    }
}
