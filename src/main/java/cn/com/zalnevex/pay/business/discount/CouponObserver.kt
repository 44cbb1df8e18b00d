/*
 * Tracks the coupons picked for the current payment and their summed deduction, and drops coupons
 * whose threshold the amount no longer reaches. Each change ends in filterSelectCouponList, which
 * refreshes the coupon view, recomputes the sum and calls couponAmountChange so the manager can
 * redo the red packet and integral limits and the final amount.
 */
package cn.com.zalnevex.pay.business.discount

import cn.com.zalnevex.pay.business.discountcoupon.bean.CouponPayChooseListBean
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo
import cn.com.zalnevex.pay.business.redpackage.bean.QueryAssetInfo

class CouponObserver(
    private val iCouponDiscountView: IDiscountView,
    dealFinalAmount: IDealFinalAmount,
    userInfo: EleUserInfo,
    assetInfo: QueryAssetInfo
) : InputAmountObserver(dealFinalAmount, userInfo, assetInfo) {

    /**
     * Sum of amount over the selected coupons; zero whenever none are selected.
     */
    private var allCouponDedution = 0L
    private var selectedCouponList: ArrayList<CouponPayChooseListBean>? = null

    fun getCouponDeduction(): Long {
        return allCouponDedution
    }

    fun getSelectedCouponList(): ArrayList<CouponPayChooseListBean>? {
        return selectedCouponList
    }

    fun updateCouponList(inputAmount: Double, list: ArrayList<CouponPayChooseListBean>) {
        // Stores the caller's list object itself, so later removals in handleCouponList also
        // change that list.
        selectedCouponList = list
        filterSelectCouponList(inputAmount)
    }

    override fun calculateLimitedAmount(inputAmount: Double) {
        handleCouponList(inputAmount)
    }

    /**
     * 处理选择器中已选的优惠券列表选项，满足条件的记录不动，不满足条件的删除
     */
    private fun handleCouponList(input_money: Double) {
        if (hasSelectedCoupon()) {
            val list = ArrayList<CouponPayChooseListBean>()
            // Collects first and removes afterwards, because removing from an ArrayList while
            // iterating it throws ConcurrentModificationException. Example: input 50 drops a
            // coupon with fulL_REDUCTION 100 and keeps one with 50.
            selectedCouponList!!.forEachIndexed { index, _ ->
                if (input_money < selectedCouponList!![index].fulL_REDUCTION.toDouble()) {
                    list.add(selectedCouponList!![index])
                }
            }

            if (list.size > 0) {
                list.forEachIndexed { index, _ ->
                    selectedCouponList?.remove(list[index])
                }
            }
        } else {
            // Reached when the list is null or empty; on null the safe call does nothing.
            selectedCouponList?.clear()
        }
        filterSelectCouponList(input_money)
    }

    private fun filterSelectCouponList(inputAmount: Double) {
        if (hasSelectedCoupon()) {
            // The second argument is the selected count here, but the available coupon count from
            // asset info in the else branch.
            iCouponDiscountView.showCouponView(true, selectedCouponList!!.size)

            //将已选的优惠券金额列表累计并赋值
            allCouponDedution = 0
            selectedCouponList!!.forEachIndexed { index, _ ->
                allCouponDedution += selectedCouponList!![index].amount.toLong()
            }
        } else {
            iCouponDiscountView.showCouponView(false,queryAssetInfo.COUPON_AVAILABLE_COUNT?.toInt() ?:0 )
            allCouponDedution = 0
        }

        dealFinalAmount.couponAmountChange(inputAmount)
    }


    /**
     * 判断是否已选优惠券
     */
    private fun hasSelectedCoupon(): Boolean {
        return !(selectedCouponList == null || selectedCouponList!!.size <= 0)
    }

}
