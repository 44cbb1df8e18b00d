/*
 * Coordinates four discount observers (full deduction, coupon, red packet and integral) over one
 * payment amount and answers their questions about each other's amounts. register must run first:
 * it creates the observers and sets queryAssetInfo, and most methods return 0, false or null while
 * that is still null. Amount changes fan out to every observer and end in the view's
 * dealFinalAmount, and a coupon change also reruns red packet and integral. Coupon and full
 * deduction exclude each other, and red packet plus integral are compared against the cap from
 * getMaxLimitedAmount.
 */
package cn.com.zalnevex.pay.business.discount

import cn.com.zalnevex.pay.business.discountcoupon.bean.CouponPayChooseListBean
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo
import cn.com.zalnevex.pay.business.redpackage.bean.QueryAssetInfo

class DiscountManager : IDealFinalAmount {

    /**
     * Keys into observerHashMap; FULL_DEDUCTION supplies key 0.
     */
    private val COUPON_DEDUCTION = 1 //优惠券抵扣
    private val REDPACK_DEDUCTION = 2//红包抵扣
    private val INTEGRAL_DEDUCTION = 3//积分抵扣
    private var FULL_DEDUCTION = 0//满减抵扣

    private lateinit var iDiscountView: IDiscountView //活动VIEW显示回调
    private lateinit var fullDeductionObserver: FullDeductionObserver
    private lateinit var couponObserver: CouponObserver
    private lateinit var redPacketObserver: RedPacketObserver
    private lateinit var integrationObserver: IntegrationObserver
    private var queryAssetInfo: QueryAssetInfo? = null

    /**
     * Set by inputAmountChange and cleared by updateSelectCouponList, so it tells whether the
     * latest refresh came from the amount or from a coupon choice.
     */
    private var isInputChange = false  //输入金额是否有变化

    private val observerHashMap = HashMap<Int, InputAmountObserver>()

    /**
     * Each observer gets this manager as its IDealFinalAmount, so their callbacks land in
     * couponAmountChange and the getters below. Calling register again replaces every observer and
     * map entry.
     */
    fun register(iDiscountView: IDiscountView, eleUserInfo: EleUserInfo, queryAssetInfo: QueryAssetInfo) {
        this.iDiscountView = iDiscountView
        this.queryAssetInfo = queryAssetInfo
        fullDeductionObserver = FullDeductionObserver(
            iDiscountView,
            this,
            eleUserInfo,
            queryAssetInfo
        )
        couponObserver =
            CouponObserver(
                iDiscountView,
                this,
                eleUserInfo,
                queryAssetInfo
            )
        redPacketObserver =
            RedPacketObserver(
                iDiscountView,
                this,
                eleUserInfo,
                queryAssetInfo
            )
        integrationObserver = IntegrationObserver(
            iDiscountView,
            this,
            eleUserInfo,
            queryAssetInfo
        )
        observerHashMap[FULL_DEDUCTION] = fullDeductionObserver
        observerHashMap[COUPON_DEDUCTION] = couponObserver
        observerHashMap[REDPACK_DEDUCTION] = redPacketObserver
        observerHashMap[INTEGRAL_DEDUCTION] = integrationObserver
    }

    fun isInputChange(): Boolean {
        return isInputChange
    }

    fun inputAmountChange(inputAmount: Long) {
        isInputChange = true
        // HashMap gives no iteration order. The coupon observer's run also calls
        // couponAmountChange, so red packet and integral are recalculated and dealFinalAmount is
        // reached more than once within this call.
        observerHashMap.forEach {
            it.value.calculateLimitedAmount(inputAmount.toDouble())
        }

        dealFinalAmount()
    }

    /**
     * 优惠券金额变动，刷新红包，积分
     */
    override fun couponAmountChange(inputAmount: Double) {
        // Ignores callbacks that arrive before register.
        if (queryAssetInfo == null) {
            return
        }
        redPacketObserver.calculateLimitedAmount(inputAmount)
        integrationObserver.calculateLimitedAmount(inputAmount)

        dealFinalAmount()
    }

    /**
     * 满减抵扣
     */
    override fun getFullDeductionAmount(): Long {
        if (queryAssetInfo == null) {
            return 0
        }
        //优惠券存在则返回0
        if (getCouponDeductionAmount() != 0L) {
            // A nonzero coupon deduction wins, so full deduction reports 0 even if its observer
            // still holds a value.
            return 0L
        }
        return fullDeductionObserver.getFullDeductionAmount()
    }

    /**
     * 优惠券减免
     */
    override fun getCouponDeductionAmount(): Long {
        if (queryAssetInfo == null) {
            return 0
        }
        return couponObserver.getCouponDeduction()
    }

    fun getSelectedCouponList(): java.util.ArrayList<CouponPayChooseListBean>? {
        if (queryAssetInfo == null) {
            return null
        }
        return couponObserver.getSelectedCouponList()
    }

    /**
     * 红包抵扣
     */
    override fun getRedPackAmount(): Long {
        if (queryAssetInfo == null) {
            return 0
        }
        return redPacketObserver.getRedPackAmount()
    }

    /**
     * 积分抵扣
     */
    fun getUseIntegralSets(): java.util.ArrayList<HashMap<Int, Int>> {
        // Unlike the other getters, this has no queryAssetInfo check and needs register to have
        // run.
        return integrationObserver.getUseIntegralSets()
    }

    fun getMaxIntegralMoney(): Int {
        if (queryAssetInfo == null) {
            return 0
        }
        return integrationObserver.getMaxIntegralMoney()
    }

    /**
     * 计算当前可用红包、积分的最大支付金额
     */
    override fun getMaxLimitedAmount(inputAmount: Double): Long {
        if (queryAssetInfo == null) {
            return 0
        }
        var maxLimitAmount = 0L //可用红包积分的最大支付金额

        val couponDeductionAmount = getCouponDeductionAmount()
        val fullDeductionAmount = getFullDeductionAmount()
        // A missing or zero ratio counts as 100, so the whole remaining amount can be covered.
        var depucitRatio = queryAssetInfo?.ASSET_DEDUCT_RATIO?.toInt() ?: 100
        if (depucitRatio == 0) {
            depucitRatio = 100
        }

        // Example: input 10000, coupon 500 and ratio 80 give (9500 * 80 / 100) = 7600. If the
        // deduction exceeds the input, the result is clamped to 0.
        if (couponDeductionAmount > 0) {
            maxLimitAmount =
                ((inputAmount - couponDeductionAmount) * depucitRatio / 100).toLong()
            if (maxLimitAmount < 0) {
                maxLimitAmount = 0
            }
        } else {
            maxLimitAmount =
                ((inputAmount - fullDeductionAmount) * depucitRatio / 100).toLong()
            if (maxLimitAmount < 0) {
                maxLimitAmount = 0
            }
        }
        return maxLimitAmount
    }

    fun hasOverLimitedDeduction(inputAmount: Double): Boolean {
        if (queryAssetInfo == null) {
            return false
        }
        var result = false
        //注意顺序，优惠券的限定金额优先，满减金额后
        val availableRedPack = getRedPackAmount()
        val maxIntegralMoney = getMaxIntegralMoney()

        val couponDeductionAmount = getCouponDeductionAmount()
        val fullDeductionAmount = getFullDeductionAmount()
        var depucitRatio = queryAssetInfo?.ASSET_DEDUCT_RATIO?.toInt() ?: 100
        if (depucitRatio == 0) {
            depucitRatio = 100
        }
        if (getCouponDeductionAmount() > 0) {
            // Uses the same base as getMaxLimitedAmount, compared without truncation or clamping.
            // Example: input 10000, no coupon, full deduction 1000 and ratio 100 give 9000, so a
            // red packet of 5000 plus integral of 5000 returns true.
            if (((inputAmount - couponDeductionAmount) * depucitRatio / 100) < (availableRedPack + maxIntegralMoney)) {
                result = true
            }
        } else {
            if (((inputAmount - fullDeductionAmount) * depucitRatio / 100) < (availableRedPack + maxIntegralMoney)) {
                result = true
            }
        }
        return result
    }

    /**
     * 优惠券重新选择
     */
    fun updateSelectCouponList(inputAmount: Double, list: ArrayList<CouponPayChooseListBean>) {
        isInputChange = false
        couponObserver.updateCouponList(inputAmount, list)
        // Runs after the coupon update so the full deduction observer sees the new coupon sum. It
        // only shows or hides its view and does not call dealFinalAmount.
        fullDeductionObserver.calculateLimitedAmount(inputAmount)
    }

    override fun dealFinalAmount() {
        if (queryAssetInfo == null) {
            return
        }
        // Hands the final computation to the view.
        iDiscountView.dealFinalAmount()
    }
}
