/*
 * Works out the full-deduction activity discount for the entered amount from the user info's tiers
 * and keeps it in activity_money. It yields to coupons: when the manager reports any coupon
 * deduction, the discount is 0. calculateLimitedAmount refreshes the stored value and the view,
 * and the getters read or recompute it.
 */
package cn.com.zalnevex.pay.business.discount

import android.text.TextUtils
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo
import cn.com.zalnevex.pay.business.redpackage.bean.QueryAssetInfo

class FullDeductionObserver(
    private val iFullDiscountView: IDiscountView,
    dealFinalAmount: IDealFinalAmount,
    userInfo: EleUserInfo,
    assetInfo: QueryAssetInfo
) : InputAmountObserver(dealFinalAmount, userInfo, assetInfo) {

    private var activity_money = 0L

    override fun calculateLimitedAmount(inputAmount: Double) {
        // Reset first because calculatePaymentAmount writes activity_money only when a tier
        // matches.
        activity_money = 0
        if (dealFinalAmount.getCouponDeductionAmount() > 0) {
            activity_money = 0  //有优惠券先，取消满减活动
        } else {
            calculatePaymentAmount(inputAmount)
        }
        iFullDiscountView.showFullDeductionView(!(activity_money == 0L || activity_money.toDouble() == 0.0))
    }

    /**
     * Also overwrites the stored activity_money, and when no tier matches it returns the value
     * already stored.
     */
    fun getFullDeductionAmount(input_money: Double): Long {
        return calculatePaymentAmount(input_money)
    }

    fun getFullDeductionAmount(): Long {
        return activity_money
    }

    /**
     * 根据输入金额计算获取通用接口中对应的活动减免金额
     */
    fun calculatePaymentAmount(
        input_money: Double
    ): Long {
        var inputMoney = input_money
        val ACTIVITY_TYPE = eleUserInfo.ACTIVITY_TYPE

        if (TextUtils.isEmpty(eleUserInfo.ACTIVITY_CODE)
            || "0" == eleUserInfo.ACTIVITY_CODE
            || TextUtils.isEmpty(eleUserInfo.ACTIVITY_TYPE)
        ) {
            // Returns without touching activity_money.
            return 0
        }
        val rec = eleUserInfo.rec
        var totalPayBreach = 0.0
        if (!TextUtils.isEmpty(eleUserInfo.TOTAL_PAY_BREACH)) {
            totalPayBreach = eleUserInfo.TOTAL_PAY_BREACH!!.toDouble()
        }

        // Type 10606 turns 99.5 into 100. For 10601, 10618 and 10619, input 120 with
        // TOTAL_PAY_BREACH -20.4 gives round(99.6) = 100. Other types use the amount as is.
        if ("10606" == ACTIVITY_TYPE) {
            //四舍五入取整
            inputMoney = Math.round(inputMoney).toDouble()
        } else if ("10601" == ACTIVITY_TYPE || "10618" == ACTIVITY_TYPE || "10619" == ACTIVITY_TYPE) {
            //减去TOTAL_PAY_BREACH的绝对值后四舍五入取整
            inputMoney = Math.round(inputMoney - Math.abs(totalPayBreach)).toDouble()
        }

        //按档位顺序取第一个满足最小金额的档位对应的优惠金额
        if (rec != null) {
            // The first tier in rec whose MONEY_MIN is reached wins, so the order of rec decides
            // the result. With tiers (100 → 10, 50 → 5), input 80 yields 5.
            for (i in rec.indices) {
                if (inputMoney >= rec[i].MONEY_MIN.toDouble()) {
                    activity_money = rec[i].WALLET_VALUE.toLong()
                    break
                }
            }
        }
        return activity_money
    }
}
