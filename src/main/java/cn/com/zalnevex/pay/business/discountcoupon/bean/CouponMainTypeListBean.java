/*
 * Holds the parsed coupon overview response: three status counts, two paging values and a list of
 * coupon entries, all kept as strings as parsed. CouponRequest.queryAllCouponInfo fills it through
 * Gson, which matches the upper-case field names to the JSON keys, so renaming a field changes
 * which key it reads.
 */
package cn.com.zalnevex.pay.business.discountcoupon.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class CouponMainTypeListBean extends BaseEntity {

    /**
     * Counts arrive as strings, so a caller must parse them before doing arithmetic.
     */
    private String NOT_USE_COUNT;   //未使用条数
    private String USED_COUNT;   //已使用条数
    private String OVER_DUE_COUNT;   //过期条数

    private String PAGE_COUNT;
    private String TOTAL_COUNT;

    /**
     * Starts as an empty list, so a response without this key leaves an empty list rather than
     * null for callers iterating it.
     */
    private List<CouponTypeListBean> KQ_DETAIL_LIST = new ArrayList<>();

    public List<CouponTypeListBean> getKQ_DETAIL_LIST() {
        return KQ_DETAIL_LIST;
    }

    public void setKQ_DETAIL_LIST(List<CouponTypeListBean> KQ_DETAIL_LIST) {
        this.KQ_DETAIL_LIST = KQ_DETAIL_LIST;
    }

    public String getNOT_USE_COUNT() {
        return NOT_USE_COUNT;
    }

    public void setNOT_USE_COUNT(String NOT_USE_COUNT) {
        this.NOT_USE_COUNT = NOT_USE_COUNT;
    }

    public String getUSED_COUNT() {
        return USED_COUNT;
    }

    public void setUSED_COUNT(String USED_COUNT) {
        this.USED_COUNT = USED_COUNT;
    }

    public String getOVER_DUE_COUNT() {
        return OVER_DUE_COUNT;
    }

    public void setOVER_DUE_COUNT(String OVER_DUE_COUNT) {
        this.OVER_DUE_COUNT = OVER_DUE_COUNT;
    }

    public String getTOTAL_COUNT() {
        return TOTAL_COUNT;
    }

    public void setTOTAL_COUNT(String TOTAL_COUNT) {
        this.TOTAL_COUNT = TOTAL_COUNT;
    }

    public String getPAGE_COUNT() {
        return PAGE_COUNT;
    }

    public void setPAGE_COUNT(String PAGE_COUNT) {
        this.PAGE_COUNT = PAGE_COUNT;
    }

    /**
     * One coupon entry of the overview list; Gson fills its public fields directly, and every
     * value, amounts and dates included, stays a string.
     */
    public static class CouponTypeListBean extends BaseEntity {

        public String KQ_NO;
        public String CREATE_TIME;
        public String STATUS;
        public String END_DATE;
        public String USE_STRATEGY;
        public String REMARK;
        public String PROV_CODE;
        public String AMOUNT;
        public String FULL_REDUCTION;
        public String PRODUCT_NAME;
        public String START_DATE;
        public String USE_REMARK;

    }

    public static class USESTRATEGY {
        public String singleFlag;
        public String consSortCode;
        public String wsgwPayMode;
    }
}
