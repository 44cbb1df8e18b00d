/*
 * Submits the end code for a well-fee exception order, picking one of two request paths each time
 * by reading SysConfigPreference.isOldWellsSwitch(). The old path serializes an ApiRequest to JSON
 * for the biz layer and runs it with RetrofitClient. The new path sends an ApiRequestParam with a
 * session header through JavaToKotlin. Both paths show the view's loading dialog when the request
 * starts and cancel it when the request ends. Both hand a successful result to the view's
 * getuploadendcode as an ApiResponse. Every view access uses a safe call, so callbacks that arrive
 * after the view is gone do nothing.
 */
package cn.com.zalnevex.pay.business.wellelectricity.presenter

import cn.com.zalnevex.pay.base.ElectricPayApplication
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersUpLoadCodeBeanResp
import cn.com.zalnevex.pay.business.wellelectricity.biz.WellElectricityBiz
import cn.com.zalnevex.pay.business.wellelectricity.networkJava2Kotlin.JavaToKotlin
import cn.com.zalnevex.pay.business.wellelectricity.view.IWellUpLoadCodeView
import cn.com.zalnevex.pay.network.event.ApiRequest
import cn.com.zalnevex.pay.utils.BasePresent
import cn.com.zalnevex.pay.utils.BaseSubscriber
import cn.com.zalnevex.pay.utils.GsonUtils
import cn.com.zalnevex.pay.utils.RetrofitClient
import cn.com.zalnevex.pay.utils.SharePreStore
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools

import com.zalnevex.core.utils.config.SysConfigPreference
import com.zalnevex.networkcomponent.ApiRequestParam
import com.msj.networkcore.mvp.bean.ApiResponse

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.LinkedHashMap

/****************************************************************
 *功能：井费-检查异常订单闭环确认(录入)
 ****************************************************************/
class WellExceptionUpLoadPre(iBaseView: IWellUpLoadCodeView) :
    BasePresent<WellElectricityBiz, IWellUpLoadCodeView>(iBaseView) {

    fun getuploadendcode(wellsTxnId: String, upFlag: String) {
        if (SysConfigPreference.isOldWellsSwitch()){
            getuploadendcodeOld(wellsTxnId, upFlag)
        }else{
            getuploadendcodeNew(wellsTxnId, upFlag)
        }

    }

    /**
     * The order number and end code go in as the WELLS_TXN_ID and END_CODE body fields, and the
     * SESSIONID header comes from the value stored under tempSessionId in shared preferences. The
     * raw response is wrapped by HttpCompatibleInterfaceTools so the view gets the same
     * ApiResponse type as on the old path.
     */
    fun getuploadendcodeNew(wellsTxnId: String, upFlag: String) {
        val params = ApiRequestParam()
        val sessionId = SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId")
        params.addHeader("SESSIONID",sessionId)
        params.addBody("WELLS_TXN_ID", wellsTxnId)//井费订单号
        params.addBody("END_CODE", upFlag)

        JavaToKotlin.kotlin2JavaNetworkgetUploadEndcode(params, object : Observer<ExceptionOrdersUpLoadCodeBeanResp> {
            override fun onSubscribe(d: Disposable) {
                // The dialog opens at subscription, before any response arrives, so it stays
                // visible for the whole request.
                ibaseView?.showLoadingDialog()
            }

            override fun onNext(t: ExceptionOrdersUpLoadCodeBeanResp) {
                ibaseView?.let {
                    it.getuploadendcode(HttpCompatibleInterfaceTools.wrapCorrectResponse(t))
                }
            }

            // Errors close the loading dialog and reach the view through success() as a wrapped
            // error response; getuploadendcode is not called.
            override fun onError(e: Throwable) {
                ibaseView?.cancelLoadingDialog()
                ibaseView?.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e))
            }

            // An Rx observer ends with either onError or onComplete, so each of them closes the
            // dialog.
            override fun onComplete() {
                ibaseView?.cancelLoadingDialog()
            }

        })
    }

    /**
     * The two fields go into an insertion-ordered map, which is wrapped in ApiRequest with the
     * view's context and serialized to JSON. That JSON is passed to iBiz.getuploadendcode, and
     * RetrofitClient.execute runs the result with the subscriber below.
     */
    fun getuploadendcodeOld(wellsTxnId: String, upFlag: String) {
        val maps = LinkedHashMap<String, String>()
        maps["WELLS_TXN_ID"] = wellsTxnId//井费订单号
        maps["END_CODE"] = upFlag
        val request = ApiRequest(maps, ibaseView?.context, true)
        val observer = iBiz?.getuploadendcode(GsonUtils.toJson(request))
        RetrofitClient.execute(
            observer,
            object : BaseSubscriber<ApiResponse<ExceptionOrdersUpLoadCodeBeanResp>>(ibaseView?.context) {
                override fun onStart() {
                    super.onStart()
                    ibaseView?.showLoadingDialog()
                }

                override fun onCompleted() {
                    super.onCompleted()
                    ibaseView?.cancelLoadingDialog()
                }

                // On this path the error reaches only the BaseSubscriber super call before the
                // dialog closes. The view's success() is not called here.
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    ibaseView?.cancelLoadingDialog()
                }

                override fun onNext(t: ApiResponse<ExceptionOrdersUpLoadCodeBeanResp>) {
                    // The super call runs first, and then the response goes to the view unwrapped.
                    super.onNext(t)
                    ibaseView?.getuploadendcode(t)
                }

            })
    }
}
