/*
 * Declares the callbacks BussinessPre uses for the payment-element query and the payment-record
 * list, each with a success form and a failure form. Every callback has an empty default body, so
 * an implementer overrides only what it handles.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.view

import cn.com.zalnevex.pay.business.fjbusinesspay.model.QueryBussFeeBean2
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserList

import com.msj.networkcore.mvp.bean.ApiResponse
import com.msj.networkcore.mvp.view.IBaseView

interface BussinessView : IBaseView {


    /**
     * 查询缴费要素
     * 成功
     */
    fun queryBussinessCodeResult(response: ApiResponse<QueryBussFeeBean2>) {

    }

    /**
     * 查询缴费要素
     * 失败
     */
    fun queryBussinessCodeFailed(e: ApiResponse<Any>) {

    }


    /**
     * 缴费记录
     * 查询用电户列表 成功
     */
    fun successElecUserList(response: ApiResponse<EleUserList>) {

    }


    /**
     * 缴费记录
     * 查询用电户列表 失败
     */
    fun failElecUserList(e: ApiResponse<Any>) {

    }

}
