/*
 * Declares the callbacks BussinessDetailPre uses to report order creation; both have empty default
 * bodies, so an implementer overrides only the ones it needs.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.view

import cn.com.zalnevex.pay.business.fjbusinesspay.model.QuryBussinessDetailOrderInfo

import com.msj.networkcore.mvp.bean.ApiResponse
import com.msj.networkcore.mvp.view.IBaseView

interface BussinessDetailView: IBaseView {

    /**
     * 生成订单 成功
     */
    fun getOrderSuccess(response: ApiResponse<QuryBussinessDetailOrderInfo>) {

    }

    /**
     * 生成订单 失败
     */
    fun getOrderFailed(e: ApiResponse<Any>) {

    }

}
