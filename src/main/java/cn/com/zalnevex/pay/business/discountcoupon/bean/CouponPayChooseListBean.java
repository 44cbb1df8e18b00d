/*
 * Carries one coupon for the payment coupon picker, combining the parsed server fields with
 * display flags that CouponPayChooseFragment writes before handing the bean to
 * CouponPayChooseAdapter. Being Serializable lets lists of it travel through a fragment Bundle and
 * lets the fragment's deepCopy clone it by serialization, so any field added here must itself be
 * serializable. The boolean and int fields are rewritten by the fragment each time it sorts a
 * page.
 */
package cn.com.zalnevex.pay.business.discountcoupon.bean;

import java.io.Serializable;

public class CouponPayChooseListBean implements Serializable {

    private String KQ_NO;   //优惠券号
    private String AMOUNT;   //面额
    private String PROV_CODE;   //省份代码
    private String START_DATE;   //开始时间
    private String END_DATE;   //结束时间
    private String USE_STRATEGY;   //使用策略
    /**
     * Minimum payment for this coupon; the fragment parses it with Double.parseDouble and treats
     * the coupon as usable when the entered amount is at least this value, so it must hold a
     * numeric string.
     */
    private String FULL_REDUCTION;   //满减值
    private String PRODUCT_NAME;   //产品名称
    private String STATUS;   //优惠券状态
    private String CREATE_TIME;   //创建时间
    private String REMARK;   //备注
    private String SINGLE_FLAG;   //是否单张使用
    private String WSGW_PAY_MODE;
    private String CONS_SORT_CODE;
    /**
     * Set per page by the fragment: on page 0 usable coupons get the circle shown, unusable ones
     * get it hidden, and every coupon on later pages has it hidden.
     */
    private boolean SHOW_SELECT_CIRCLE;   //这一项是否显示选择框
    /**
     * True for coupons whose threshold is above the entered amount; false for usable coupons and
     * for a later page's own coupons.
     */
    private boolean SHOW_INPUT_LITTLE;   //这一项是否显示满多少可用
    /**
     * Only the first unusable coupon on page 0 gets true, so the heading appears once above the
     * unusable group.
     */
    private boolean SHOW_RECOMMAND_TITLE;   //显示为推荐使用
    /**
     * True only on the first unusable coupon of page 0, and only when that page has no usable
     * coupon at all.
     */
    private boolean SHOW_NONE_COUPON;   //暂无优惠券
    /**
     * Set true only for a later page's own coupons; false for page 0's usable ones and for the
     * copies shown on later pages.
     */
    private boolean SHOW_FAIL_REASON;   //是否显示不可用原因
    /**
     * Page 0 sets it from usability; on later pages the fragment leaves it untouched.
     */
    private boolean ENABLE_SELECT_CIRCLE;   //是否选择使用，可用可点，不可用不可点
    /**
     * The fragment assigns 2 to every coupon shown on page 0 and 4 to every coupon shown on other
     * pages.
     */
    private int COLOR_TYPE;   //颜色类型
    private String KQ_PRODUCT_NO;   //产品编号
    private String USE_REMARK;   //使用备注

    //是否已选择
    private boolean SELECTED;

    public boolean isSELECTED() {
        return SELECTED;
    }

    public void setSELECTED(boolean SELECTED) {
        this.SELECTED = SELECTED;
    }

    public String getUSE_REMARK() {
        return USE_REMARK;
    }

    public void setUSE_REMARK(String USE_REMARK) {
        this.USE_REMARK = USE_REMARK;
    }

    public String getKQ_PRODUCT_NO() {
        return KQ_PRODUCT_NO;
    }

    public void setKQ_PRODUCT_NO(String KQ_PRODUCT_NO) {
        this.KQ_PRODUCT_NO = KQ_PRODUCT_NO;
    }

    public String getWSGW_PAY_MODE() {
        return WSGW_PAY_MODE;
    }

    public void setWSGW_PAY_MODE(String WSGW_PAY_MODE) {
        this.WSGW_PAY_MODE = WSGW_PAY_MODE;
    }

    public int getCOLOR_TYPE() {
        return COLOR_TYPE;
    }

    public void setCOLOR_TYPE(int COLOR_TYPE) {
        this.COLOR_TYPE = COLOR_TYPE;
    }

    public boolean isENABLE_SELECT_CIRCLE() {
        return ENABLE_SELECT_CIRCLE;
    }

    public void setENABLE_SELECT_CIRCLE(boolean ENABLE_SELECT_CIRCLE) {
        this.ENABLE_SELECT_CIRCLE = ENABLE_SELECT_CIRCLE;
    }

    public boolean isSHOW_FAIL_REASON() {
        return SHOW_FAIL_REASON;
    }

    public void setSHOW_FAIL_REASON(boolean SHOW_FAIL_REASON) {
        this.SHOW_FAIL_REASON = SHOW_FAIL_REASON;
    }

    public boolean isSHOW_NONE_COUPON() {
        return SHOW_NONE_COUPON;
    }

    public void setSHOW_NONE_COUPON(boolean SHOW_NONE_COUPON) {
        this.SHOW_NONE_COUPON = SHOW_NONE_COUPON;
    }

    public boolean isSHOW_RECOMMAND_TITLE() {
        return SHOW_RECOMMAND_TITLE;
    }

    public void setSHOW_RECOMMAND_TITLE(boolean SHOW_RECOMMAND_TITLE) {
        this.SHOW_RECOMMAND_TITLE = SHOW_RECOMMAND_TITLE;
    }

    public boolean isSHOW_INPUT_LITTLE() {
        return SHOW_INPUT_LITTLE;
    }

    public void setSHOW_INPUT_LITTLE(boolean SHOW_INPUT_LITTLE) {
        this.SHOW_INPUT_LITTLE = SHOW_INPUT_LITTLE;
    }

    public boolean isSHOW_SELECT_CIRCLE() {
        return SHOW_SELECT_CIRCLE;
    }

    public void setSHOW_SELECT_CIRCLE(boolean SHOW_SELECT_CIRCLE) {
        this.SHOW_SELECT_CIRCLE = SHOW_SELECT_CIRCLE;
    }

    public String getCONS_SORT_CODE() {
        return CONS_SORT_CODE;
    }

    public void setCONS_SORT_CODE(String CONS_SORT_CODE) {
        this.CONS_SORT_CODE = CONS_SORT_CODE;
    }

    public String getSINGLE_FLAG() {
        return SINGLE_FLAG;
    }

    public void setSINGLE_FLAG(String SINGLE_FLAG) {
        this.SINGLE_FLAG = SINGLE_FLAG;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }

    public String getFULL_REDUCTION() {
        return FULL_REDUCTION;
    }

    public void setFULL_REDUCTION(String FULL_REDUCTION) {
        this.FULL_REDUCTION = FULL_REDUCTION;
    }

    public String getUSE_STRATEGY() {
        return USE_STRATEGY;
    }

    public void setUSE_STRATEGY(String USE_STRATEGY) {
        this.USE_STRATEGY = USE_STRATEGY;
    }

    public String getSTART_DATE() {
        return START_DATE;
    }

    public void setSTART_DATE(String START_DATE) {
        this.START_DATE = START_DATE;
    }

    public String getEND_DATE() {
        return END_DATE;
    }

    public void setEND_DATE(String END_DATE) {
        this.END_DATE = END_DATE;
    }

    public String getPROV_CODE() {
        return PROV_CODE;
    }

    public void setPROV_CODE(String PROV_CODE) {
        this.PROV_CODE = PROV_CODE;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getKQ_NO() {
        return KQ_NO;
    }

    public void setKQ_NO(String KQ_NO) {
        this.KQ_NO = KQ_NO;
    }
}
