/*
 * Callbacks through which each observer reaches DiscountManager to read the other discounts and
 * trigger recalculation.
 */
package cn.com.zalnevex.pay.business.discount

interface IDealFinalAmount {

    /**
     * 计算实际应付的方法
     */
    fun dealFinalAmount()


    /**
     * 优惠券金额变动
     */
    fun couponAmountChange(inputAmount:Double)

    fun getCouponDeductionAmount(): Long
    fun getRedPackAmount(): Long
    fun getFullDeductionAmount(): Long
    fun getMaxLimitedAmount(inputAmount:Double): Long
}
