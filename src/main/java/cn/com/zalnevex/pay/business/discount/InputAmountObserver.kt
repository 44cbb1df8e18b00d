/*
 * Base for each discount observer, holding the shared manager callback plus user and asset info.
 */
package cn.com.zalnevex.pay.business.discount

import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo
import cn.com.zalnevex.pay.business.redpackage.bean.QueryAssetInfo

abstract class InputAmountObserver(
    protected var dealFinalAmount: IDealFinalAmount,
    protected var eleUserInfo: EleUserInfo,
    protected var queryAssetInfo: QueryAssetInfo
) {
    /**
     * Recomputes the subclass's discount for a new amount.
     */
    abstract fun calculateLimitedAmount(inputAmount: Double)

}
