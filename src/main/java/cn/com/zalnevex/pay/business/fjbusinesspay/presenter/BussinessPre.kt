/*
 * Sends two session-tagged queries for the business payment screens and routes each result back to
 * the BussinessView. Each method builds an ApiRequestParam with the stored session id as a header
 * and its own body fields. It then shows the loading dialog and calls a JavaConvertKotlinNet
 * endpoint. The observer closes the dialog and passes a wrapped response or a wrapped error to the
 * matching success or failure callback.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.presenter

import android.content.Context

import cn.com.zalnevex.pay.base.ElectricPayApplication
import cn.com.zalnevex.pay.business.fjbusinesspay.model.QueryBussFeeBean2
import cn.com.zalnevex.pay.business.fjbusinesspay.view.BussinessView
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserList
import cn.com.zalnevex.pay.utils.SharePreStore
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools

import com.zalnevex.networkcomponent.ApiRequestParam
import com.msj.networkcore.mvp.view.IBaseView

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class BussinessPre(view: IBaseView) {

    /**
     * Assigned only when the constructor receives a BussinessView; both query methods show and
     * hide the dialog through it, so any other view type makes them throw.
     */
    private lateinit var bussinessView: BussinessView

    private lateinit var context: Context;

    init {
        if (view is BussinessView) {
            bussinessView = view
        }
        context = view.context
    }

    /**
     * @param pageNum   String   第几页
     * @param pageSize String  每页多少条
     * 缴费记录
     */
    fun getEleUserList2_2(pageNum: String, pageSize: String) {
        var apiRequestParam = ApiRequestParam()
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"))

        apiRequestParam.addBody("PAGENO", pageNum)
        apiRequestParam.addBody("PAGESIZE", pageSize)

        // The dialog is closed again in onNext and in onError, so it must be shown here before the
        // request starts.
        bussinessView.showLoadingDialog()

        JavaConvertKotlinNet.getPayRecord(apiRequestParam,object :Observer<EleUserList?> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: EleUserList) {
                bussinessView.cancelLoadingDialog()
                bussinessView.successElecUserList(HttpCompatibleInterfaceTools.wrapCorrectResponse(t))//把t转化成ApiResponse对象
            }

            override fun onError(e: Throwable) {
                bussinessView.cancelLoadingDialog()
                bussinessView.failElecUserList(HttpCompatibleInterfaceTools.wrapErrorResponse(e))//把e转化成ApiResponse对象
            }

            override fun onComplete() {
            }

        })
    }


    /**
     * 查询缴费要素
     */
    fun queryBusifee(queryType: String?, provinceCode: String?, queryNumber: String?) {
        var apiRequestParam = ApiRequestParam()
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"))

        apiRequestParam.addBody("QUERY_TYPE", queryType)
        apiRequestParam.addBody("PROVINCE_CODE", provinceCode)
        // QUERY_NUMBER is sent only for query types "02" and "01". Any other type, including null,
        // leaves it out of the body, because the nullable equals returns false for null.
        if (queryType.equals("02")) {
            apiRequestParam.addBody("QUERY_NUMBER", queryNumber)
        }
        else if (queryType.equals("01")){
            apiRequestParam.addBody("QUERY_NUMBER", queryNumber)
        }

        bussinessView.showLoadingDialog()
        // The result arrives as a QueryBussFeeBean2 and is reported through the business code
        // callbacks, not the record-list ones.
        JavaConvertKotlinNet.queryBussinessInfo(apiRequestParam,object :Observer<QueryBussFeeBean2?> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: QueryBussFeeBean2) {
                bussinessView.cancelLoadingDialog()
				bussinessView.queryBussinessCodeResult(HttpCompatibleInterfaceTools.wrapCorrectResponse(t))//把t转化成ApiResponse对象
            }

            override fun onError(e: Throwable) {
                bussinessView.cancelLoadingDialog()
				bussinessView.queryBussinessCodeFailed(HttpCompatibleInterfaceTools.wrapErrorResponse(e))//把e转化成ApiResponse对象
            }

            override fun onComplete() {
            }

        })
    }

    fun queryBusifee2(queryType: String?, provinceCode: String?, queryNumber: String?) {
    }



}
