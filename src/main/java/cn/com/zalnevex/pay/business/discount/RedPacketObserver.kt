/*
 * Decides whether the red packet wallet balance can be offered and how much of it may be applied,
 * then reports that to an IDiscountView. calculateLimitedAmount calls showRedPackageDetail, which
 * caps the usable amount at 20000 or the balance, whichever is smaller. It lowers the cap further
 * to the share of the payable amount left after a coupon or full deduction, when that share is
 * below the combined value of points and wallet.
 */
package cn.com.zalnevex.pay.business.discount

import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo
import cn.com.zalnevex.pay.business.redpackage.bean.QueryAssetInfo

/**
 * 红包优惠
 */
class RedPacketObserver(private val iRedPackDiscountView: IDiscountView, dealFinalAmount: IDealFinalAmount,
                        userInfo: EleUserInfo,
                        assetInfo: QueryAssetInfo,) : InputAmountObserver(dealFinalAmount, userInfo, assetInfo) {
    /**
     * Recomputed on each call before it is shown, so it reflects only the latest input.
     */
    private var useRedPackageLimit: Long = 20000
    override fun calculateLimitedAmount(inputAmount: Double) {
        showRedPackageDetail(inputAmount)
    }

    /**
     * 红包优惠限制
     */
    private fun showRedPackageDetail(inputAmount: Double) {
        val currentRedPacketAmount = queryAssetInfo.WALLET_BALANCE.toLong()
        // An empty wallet hides the view and skips all limit work.
        if (currentRedPacketAmount == 0L) {
            iRedPackDiscountView.showRedPackView(false)
            return
        }
        val ASSET_DEDUCT_RATIO = queryAssetInfo.ASSET_DEDUCT_RATIO
        var nDesMoney = 100 //资金包支付百分比
        if (ASSET_DEDUCT_RATIO != null) {
            nDesMoney = ASSET_DEDUCT_RATIO.toInt()
        }
        // A missing or zero ratio means the whole payable amount may be covered.
        if (nDesMoney == 0) {
            nDesMoney = 100
        }
        val points = queryAssetInfo.POINTS
        var maxPointMoney = points.toLong()
        //积分兑换比例
        val POINTS_EXCHANGE_RATIO = queryAssetInfo.POINTS_EXCHANGE_RATIO
        val puitNum = POINTS_EXCHANGE_RATIO.split(":")
        if (puitNum.size == 2) {
            val strPrice = puitNum[0]
            val strIntegral = puitNum[1]
            var hPrice = strPrice.toInt()
            var hIntegral = strIntegral.toInt()
            // Points are turned into money with integer division, e.g. 250 points at "100:1" give
            // 2.
            maxPointMoney = maxPointMoney /hPrice * hIntegral
            useRedPackageLimit = 20000
            //红包抵扣不超过限额20000，或余额
            useRedPackageLimit = Math.min(20000, currentRedPacketAmount)
            val couponAmount = dealFinalAmount.getCouponDeductionAmount()
            //优惠卷金额
            if (couponAmount > 0L) {
                //实际缴费金额(红包可能超出限额)
                val realCost: Long = ((inputAmount - couponAmount) * nDesMoney /100).toLong()
                if (realCost > 0) {
                    //已知不足缴费金额，红包可使用金额一定小于该值则点亮红包按钮，在此基础上判断缴费金额大于红包限额
                    if (realCost < (maxPointMoney + currentRedPacketAmount)) {
                        //缴费金额小于现有最大抵扣金额（红包+积分）则溢出不计算
                        val mimosaAmount = realCost
                        useRedPackageLimit = Math.min(useRedPackageLimit, mimosaAmount)
                    }
                }
            } else {
                //实际缴费金额
                val realCost: Long = ((inputAmount - dealFinalAmount.getFullDeductionAmount()) * nDesMoney /100).toLong()
                if (realCost > 0) {
                    //已知不足缴费金额，红包可使用金额一定小于该值则点亮红包按钮，在此基础上判断缴费金额大于红包限额
                    // realCost 减去红包和积分能使用的金额的 差值（或 这个数值小于 红包和积分能使用的金额）
                    if (realCost < (maxPointMoney + currentRedPacketAmount)) {
                        //缴费金额小于现有最大抵扣金额（红包+积分）则溢出不计算
                        val mimosaAmount = realCost
                        useRedPackageLimit = Math.min(useRedPackageLimit, mimosaAmount)
                    }
                }
            }
            // Only reached when the exchange ratio has two parts; any other ratio leaves the view
            // untouched.
            iRedPackDiscountView.showRedPackView(true, currentRedPacketAmount, useRedPackageLimit)
        }
    }

    /**
     * Reads the balance fresh from queryAssetInfo rather than the capped limit.
     */
    fun getRedPackAmount(): Long {
        return queryAssetInfo.WALLET_BALANCE.toLong()
    }
}
