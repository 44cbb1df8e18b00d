/*
 * Works out how many loyalty points can offset a payment and tells an IDiscountView what to show.
 * calculateLimitedAmount runs calculateIntegralDeduction, which reads the points, the
 * "points:money" exchange ratio and the upper limit from queryAssetInfo and builds a ladder of
 * point/money steps with caculateIntegralSets. Every call then ends in dealIntegral, which picks
 * the step that matches the entered amount. The ladder and the maximum values stay in fields
 * between calls, so dealIntegral works from whatever the last full calculation stored.
 */
package cn.com.zalnevex.pay.business.discount

import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo
import cn.com.zalnevex.pay.business.redpackage.bean.QueryAssetInfo
import cn.com.zalnevex.pay.utils.MoneyUtil

import java.math.BigDecimal

/**
 * 使用积分
 */
class IntegrationObserver(private val iIntegralDiscountView: IDiscountView, dealFinalAmount: IDealFinalAmount,
                          userInfo: EleUserInfo,
                          assetInfo: QueryAssetInfo,
) : InputAmountObserver(dealFinalAmount, userInfo, assetInfo) {
    /**
     * Set true only once the user holds at least the minimum points for one exchange step;
     * dealIntegral shows the usable-points view only while it is true.
     */
    private var showAvailableDescribe = false
    private var points: String = "0" //可用积分
    private var maxInegeral = "0" //最大可用积分
    private var maxIntegralUse = "0" //最大使用积分
    private var maxIntegralValue = 0
    /**
     * Each map holds one entry, points used to money deducted, for the i-th step; entries run in
     * ascending order, so a prefix of the list covers every step up to a given deduction.
     */
    private var ingegraSetsUse = ArrayList<HashMap<Int, Int>>() //最优积分使用集合
    /**
     * Returns the current list object, not a copy, so later clear and addAll calls are visible to
     * the caller.
     */
    fun getUseIntegralSets() = ingegraSetsUse
    /**
     * Full ladder from the last calculation; dealIntegral copies all of it, or a prefix of it,
     * into ingegraSetsUse.
     */
    private var ingegraSets = ArrayList<HashMap<Int, Int>>() //所有积分集合-满足一笔交易兑换条件(最优在此基础上去计算)
    fun getMaxIntegralMoney() = maxIntegralValue//积分最大抵扣金额
    override fun calculateLimitedAmount(inputAmount: Double) {
        calculateIntegralDeduction(inputAmount)
    }

    /**
     * 计算积分抵扣金额
     */
    private fun calculateIntegralDeduction(inputAmount: Double) {
        points = queryAssetInfo.POINTS
        //积分兑换比例
        val puitNum = queryAssetInfo.POINTS_EXCHANGE_RATIO //"1:1"
        val POINTS_USE_UPPER_LIMIT = queryAssetInfo.POINTS_USE_UPPER_LIMIT//积分最多抵扣金额"400"
        // Splits a ratio such as "100:1" into the points needed per step and the money each step
        // is worth; any other shape skips all point logic except dealIntegral.
        val pionts: Array<String>? = puitNum?.split(":".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
        //实际缴费金额
        val realCost = dealFinalAmount.getMaxLimitedAmount(inputAmount)
        //无积分
        if ("0".equals(points)) {
            this.showAvailableDescribe = false
            iIntegralDiscountView.showAvailableIntegralView(false)
        } else if (pionts != null && pionts.size == 2) {
            // Points left after one minimum step; a negative result means the user cannot make
            // even one exchange, so the view gets the points held and the minimum required.
            val lastIntegra = MoneyUtil.arithmetic(this.points, pionts[0], "-")!!//(不足最小积分值)剩余积分
            //不足最小抵扣积分额度,不可用
            if (lastIntegra.toInt() < 0) {
                this.showAvailableDescribe = false
                iIntegralDiscountView.showAvailableIntegralView(
                    true,
                    false,
                    this.points,
                    pionts[0]
                )
            } else {
                //积分最大可抵扣值POINTS_USE_UPPER_LIMIT不为空时
                if (POINTS_USE_UPPER_LIMIT != null) {
                    // realCost is a Long compared against 0.0; at zero or below there is nothing
                    // to pay, so the ladder and maximum are reset instead of computed.
                    val compare = realCost.compareTo(0.0)
                    //当实际缴费金额为0.00时,置灰展示积分信息且不可点击使用
                    if (compare > 0) {
                        //积分集合(积分json做处理后用于积分的使用)
                        this.ingegraSetsUse = caculateIntegralSets(
                            inputAmount,
                            this.points,
                            puitNum,
                            POINTS_USE_UPPER_LIMIT
                        )
                    } else {
                        this.ingegraSetsUse.clear()
                        maxInegeral = "0"
                        maxIntegralValue = 0
                    }
                    // ingegraSets keeps the ladder just computed, or the emptied one, as the
                    // source dealIntegral copies from.
                    ingegraSets.clear()
                    ingegraSets.addAll(ingegraSetsUse)
                    ingegraSetsUse.clear()
                    ingegraSetsUse.addAll(ingegraSetsUse)
                }
                this.showAvailableDescribe = true
            }
        }
        dealIntegral(inputAmount)
    }

    /**
     * 计算积分抵扣规则
     */
    private fun caculateIntegralSets(
        inputAmount: Double,
        points: String,
        puitNum: String,
        maxIngegra: String
    ): ArrayList<HashMap<Int, Int>> {
        val ingegralSets: ArrayList<HashMap<Int, Int>> =
            ArrayList<HashMap<Int, Int>>()
        //积分兑换比例
        val pionts = puitNum.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (pionts.size == 2) {
            val sPoint: String = pionts[0]
            val sMoney: String = pionts[1]
            val hPoint: Int = sPoint.toInt()
            val hMoney: Int = sMoney.toInt()
            // interator starts as the upper limit in points and ends as the number of points
            // actually to spend.
            var interator: Long = maxIngegra.toLong()
            var nMaxUseIntegral: Long = maxIngegra.toLong() //最大可用积分额度
            // Converts the points limit into money; integer division drops a partial step, e.g. a
            // limit of 450 at "100:1" gives 4.
            nMaxUseIntegral = nMaxUseIntegral / hPoint * hMoney
            //在一笔积分可兑换额度和实际缴费金额中取最小值进行计算， 向下取整
            if (inputAmount > 0) {
                val realCost = dealFinalAmount.getMaxLimitedAmount(inputAmount)
                val minValue: Long = Math.min(realCost, nMaxUseIntegral)
                // Takes the smaller of the payable amount and the limit in money, then converts
                // back to points; e.g. ratio "100:1", limit 40000, realCost 250: limit money 400,
                // minimum 250, so 25000 points.
                interator = minValue * hPoint / hMoney
            }
            val lastIntegral: BigDecimal = MoneyUtil.arithmetic(points, interator.toString(), "-")!!
            //小于起兑积分时，计算不可兑换积分抵扣额度的最大值对应需要使用的积分
            if (lastIntegral.toInt() < 0) {
                val dRes: BigDecimal = MoneyUtil.arithmetic(points, sPoint, "/")!!
                val fvalue: Double = Math.floor(dRes.toInt().toDouble())
                val minUse: BigDecimal = MoneyUtil.arithmetic(fvalue.toString(), sPoint, "*")!!
                interator = minUse.toInt().toLong()
            }
            //抵扣金额大于剩余积分时，使用剩余积分进行抵扣金额的计算
            val valueString: String = interator.toString()
            val count: BigDecimal = MoneyUtil.arithmetic(valueString, sPoint, "/")!!
            // Builds one map per step with cumulative points and money; a count of 0 leaves the
            // list empty, and the last pass leaves maxIntegralValue at count times the money per
            // step.
            for (i in 1..count.toInt()) {
                val integralSet =
                    HashMap<Int, Int>()
                maxIntegralUse = (hPoint * i).toString() + ""
                this.maxIntegralValue = i * hMoney
                integralSet[hPoint * i] = i * hMoney
                ingegralSets.add(integralSet)
            }
            maxInegeral = interator.toString() + ""
        }
        return ingegralSets
    }

    /**
     * 处理积分
     */
    private fun dealIntegral(inputMoney: Double) {
        //实际缴费金额
        val realcost: Long = dealFinalAmount.getMaxLimitedAmount(inputMoney)
        var canUsePointNumber: Long = 0
        var canUseIntegral: Long = 0
        val inputMoneyInt = inputMoney.toInt()
        // inputMoney of -1.0 means no amount entered, and values below 1 truncate to 0; in both
        // cases, or when nothing is left to pay, the full ladder and the maximum points are shown.
        if (inputMoney == -1.0 ||  inputMoneyInt == 0 ||(inputMoney > 0 && realcost <= 0)) {//未输入金额或无需实付时按最大可用积分展示
            ingegraSetsUse.clear()
            ingegraSetsUse.addAll(ingegraSets)
            canUsePointNumber = maxInegeral.toLong() //最大可用积分
            // maxIntegralValue is divided by 100 for display, the same scale applied to inputMoney
            // in the last branch.
            canUseIntegral = MoneyUtil.arithmetic(maxIntegralValue.toString(), "100", "/")!!.toLong() //最大可用积分抵扣金额
        } else if (inputMoney >= maxIntegralValue) {
            ingegraSetsUse.clear()
            ingegraSetsUse.addAll(ingegraSets)
            canUsePointNumber = maxInegeral.toLong() //最大可用积分
            canUseIntegral = MoneyUtil.arithmetic(maxIntegralValue.toString(), "100", "/")!!.toLong() //最大可用积分抵扣金额
        } else if (inputMoney < maxIntegralValue) {
            // Otherwise it looks for the step whose money, in whole units after dividing by 100,
            // equals the entered amount floored; e.g. inputMoney 1234 gives 12.34, so a step
            // valued 1200 matches because 1200 / 100 is 12.
            val finalTranscationFee: Double = inputMoney / 100.0
            var index = 0
            for (item in ingegraSets) {
                for ((key, value) in item) {
                    val iengegranMoney = value / 100
                    // break leaves only the one-entry inner map; the outer loop continues, so if
                    // several steps floor to the same amount, the last match sets the result and
                    // the prefix kept.
                    if (iengegranMoney.toDouble() == Math.floor(finalTranscationFee)) {
                        canUsePointNumber = key.toLong()
                        canUseIntegral = iengegranMoney.toLong()
                        if (ingegraSetsUse.size > 0) {
                            ingegraSetsUse.clear()
                        }
                        if (index+1 > 0) {
                            // Keeps every step up to and including the match, so ingegraSetsUse
                            // ends at the chosen deduction.
                            ingegraSetsUse.addAll(ingegraSets.subList(0, index+1))
                        }
                        break
                    }
                }
                index++
            }

        }
        // When no step matched, the initial zero values are what gets shown.
        if (showAvailableDescribe) {
            iIntegralDiscountView.showAvailableIntegralView(
                    true,
                    true,
                    this.points,
                    "$canUsePointNumber",
                    "$canUseIntegral"
            )
        }
    }
}
