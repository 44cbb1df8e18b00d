/*
 * UI side of the discount flow: the observers and DiscountManager call it to show or hide each
 * discount section and to recompute the payable amount.
 */
package cn.com.zalnevex.pay.business.discount

/**
 * CouponObserver passes the selected count as couponInfo when hasSelected is true, and otherwise
 * the available coupon count.
 */
interface IDiscountView {

    /**
     * 优惠券显示
     */
    fun showCouponView(hasSelected: Boolean, couponInfo: Int)

    /**
     * 满减活动显示
     */
    fun showFullDeductionView(show: Boolean)

    /**
     * 红包显示
     */
    fun showRedPackView(isShow: Boolean, haveRedPackAmount: Long = 0, availableRedPackAmount: Long = 0)

    /**
     * 积分显示
     */
    fun showAvailableIntegralView(isShow:Boolean, available:Boolean = true,haveIntegralAmount:String="0",
                                  limitedIntegralAmount:String="0", limitedIntegralMoney:String="0")

    /**
     * 根据通用返回结果判断，更新抵扣顶部提示
     */
    fun showTopFullActivityView(show: Boolean)
    /**
     * 计算最终金额
     */
    fun dealFinalAmount()
    /**
     * 创建是否显示积分抵扣选项
     */
    fun showAvailableIntegralAmount(redPackAmount:Long)
}
