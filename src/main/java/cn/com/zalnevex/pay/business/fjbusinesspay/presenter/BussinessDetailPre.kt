/*
 * Creates a business payment order and reports the outcome to the detail view. getOrder copies the
 * caller's fields into the request body and adds the stored session id as a header. It then shows
 * the loading dialog and calls JavaConvertKotlinNet.bussinessOrder. The observer closes the dialog
 * and passes either the wrapped response or the wrapped error to the view.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.presenter

import cn.com.zalnevex.pay.base.ElectricPayApplication
import cn.com.zalnevex.pay.business.fjbusinesspay.model.QueryBussFeeBean2
import cn.com.zalnevex.pay.business.fjbusinesspay.model.QuryBussinessDetailOrderInfo
import cn.com.zalnevex.pay.business.fjbusinesspay.view.BussinessDetailView
import cn.com.zalnevex.pay.utils.MoneyUtil
import cn.com.zalnevex.pay.utils.SharePreStore
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.zalnevex.networkcomponent.ApiRequestParam
import com.msj.networkcore.mvp.view.IBaseView

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class BussinessDetailPre(baseView: IBaseView) {

    private var TAG = this.javaClass.simpleName

    /**
     * Set only when the constructor receives a BussinessDetailView; otherwise it stays
     * uninitialized and getOrder throws the first time it touches it.
     */
    private lateinit var iBussinessDetailView :BussinessDetailView;

    init {
        if (baseView is BussinessDetailView) {
            iBussinessDetailView = baseView
        }
    }

    /**
     * 生成订单
     */
    fun getOrder(PROVINCE_CODE: String, QUERY_TYPE: String, QUERY_NUMBER: String,
                 CONS_NAME: String, ORDER_AMOUNT: String, AGREEMENT_CODE:String,
                 AGREEMENT_NAME:String, ACCT_ORG_NO:String, BUSS_FEE_LIST:List<QueryBussFeeBean2.InnerEntity>) {
        val apiRequestParam = ApiRequestParam()
        // The session id is read from shared storage under "tempSessionId" on every call, so a
        // value stored after this presenter was built is still used.
        apiRequestParam.addHeader("SESSIONID",SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"))
        apiRequestParam.addBody("PROVINCE_CODE", PROVINCE_CODE)
        apiRequestParam.addBody("QUERY_TYPE", QUERY_TYPE)
        apiRequestParam.addBody("QUERY_NUMBER", QUERY_NUMBER)
        apiRequestParam.addBody("CONS_NAME", CONS_NAME)
        apiRequestParam.addBody("AGREEMENT_CODE", AGREEMENT_CODE)
        apiRequestParam.addBody("AGREEMENT_NAME", AGREEMENT_NAME)
        apiRequestParam.addBody("ACCT_ORG_NO", ACCT_ORG_NO)
        // Unlike every other body field, ORDER_AMOUNT is not sent as given: it first goes through
        // MoneyUtil.changeY2F.
        apiRequestParam.addBody("ORDER_AMOUNT", MoneyUtil.changeY2F(ORDER_AMOUNT))
        // Serializes the list with Gson and parses it back, so the body holds a JsonArray of fee
        // objects rather than a Kotlin list; an empty list becomes an empty array.
        apiRequestParam.addBody("BUSS_FEE_LIST", Gson().fromJson(Gson().toJson(BUSS_FEE_LIST), JsonArray::class.java))
        iBussinessDetailView.showLoadingDialog();
        JavaConvertKotlinNet.bussinessOrder(apiRequestParam,object : Observer<QuryBussinessDetailOrderInfo?> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: QuryBussinessDetailOrderInfo) {
                iBussinessDetailView.cancelLoadingDialog()
                iBussinessDetailView.getOrderSuccess(HttpCompatibleInterfaceTools.wrapCorrectResponse(t))
            }
            override fun onError(e: Throwable) {
                iBussinessDetailView.cancelLoadingDialog()
                iBussinessDetailView.getOrderFailed(HttpCompatibleInterfaceTools.wrapErrorResponse(e))
            }
            override fun onComplete() {}
        })
    }

}
