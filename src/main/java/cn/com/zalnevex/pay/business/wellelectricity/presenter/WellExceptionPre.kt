/*
 * Fetches well-electricity exception data for the view: a transaction's detail by its id, a
 * history list by province code, and a leader list by province code. Each query has a newer path
 * and a deprecated one. The newer path sends the "tempSessionId" value from shared preferences as
 * a SESSIONID header through a JavaToKotlin Observer. It then wraps the raw bean with
 * HttpCompatibleInterfaceTools before handing it to the view. The deprecated path serializes an
 * ApiRequest or CheckWellDetailInfo to JSON for iBiz, executed by RetrofitClient with a
 * BaseSubscriber. getWellLeaderList chooses between the two leader paths from a
 * SysConfigPreference switch.
 */
package cn.com.zalnevex.pay.business.wellelectricity.presenter

import cn.com.zalnevex.pay.base.ElectricPayApplication
import cn.com.zalnevex.pay.business.wellelectricity.bean.request.CheckWellDetailInfo
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersBeanResp
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersDealBeanResp
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersInputBeanResp
import cn.com.zalnevex.pay.business.wellelectricity.biz.WellElectricityBiz
import cn.com.zalnevex.pay.business.wellelectricity.networkJava2Kotlin.JavaToKotlin
import cn.com.zalnevex.pay.business.wellelectricity.view.IWellGetTxtIDView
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

class WellExceptionPre(baseView: IWellGetTxtIDView) : BasePresent<WellElectricityBiz, IWellGetTxtIDView>(baseView) {

    /**
     * Shows the loading dialog before subscribing. The dialog is cancelled only in onNext or
     * onError, because onComplete is left empty.
     */
    fun getTxtId2(wellTxtId: String) {
        val params = ApiRequestParam()
        params.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"))
        params.addBody("WELLS_TXN_ID", wellTxtId)
        ibaseView?.showLoadingDialog()
        JavaToKotlin.kotlin2JavaNetworkGetwellbytxtid2(params, object : Observer<ExceptionOrdersInputBeanResp> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(getWellTxtIdApiResponse: ExceptionOrdersInputBeanResp) {
                ibaseView?.cancelLoadingDialog()
                // Wrapping the raw bean lets the same view callback, getWellTxtId, receive it as
                // it does from the deprecated getTxtId.
                val resp = HttpCompatibleInterfaceTools.wrapCorrectResponse(getWellTxtIdApiResponse)
                ibaseView?.getWellTxtId(resp)
            }

            override fun onError(e: Throwable) {
                ibaseView?.cancelLoadingDialog()
                // On the new path, failures do not reach getWellTxtId. They go to the view's
                // success callback as a wrapped error response.
                ibaseView?.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e))
            }

            override fun onComplete() {
            }

        })
    }

    /**
     * 根据井电交易流水号查询详细数据
     */
    @Deprecated("interface migration",ReplaceWith("getTxtId2"))
    fun getTxtId(wellTxtID: String) {
        // Puts the transaction id under WELLS_TXN_ID in an ordered map. It wraps that in an
        // ApiRequest with the view's context and passes iBiz the JSON string.
        val map: MutableMap<String, String> = LinkedHashMap()
        map["WELLS_TXN_ID"] = wellTxtID
        val baseRequest = ApiRequest(map, ibaseView?.context, true)

        RetrofitClient.execute(iBiz?.getwellbytxtid(GsonUtils.toJson(baseRequest)), object : BaseSubscriber<ApiResponse<ExceptionOrdersInputBeanResp>>(ibaseView?.context) {
            // The dialog opens when the subscriber starts. It is cancelled in onError or
            // onCompleted, not in onNext, so it stays up while the view handles the result.
            override fun onStart() {
                super.onStart()
                ibaseView?.showLoadingDialog()
            }
            override fun onNext(getWellTxtIdApiResponse: ApiResponse<ExceptionOrdersInputBeanResp>) {
                super.onNext(getWellTxtIdApiResponse)
               ibaseView?.getWellTxtId(getWellTxtIdApiResponse)
            }
            override fun onError(e: Throwable) {
                super.onError(e)
                ibaseView?.cancelLoadingDialog()
            }

            override fun onCompleted() {
                super.onCompleted()
                ibaseView?.cancelLoadingDialog()
            }
        })
    }

    /**
     * Follows the same steps as getTxtId2, but sends PROV_CODE and calls the history-list
     * endpoint.
     */
    fun gethistorylist2(provinceCode: String) {
        val params = ApiRequestParam()
        params.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"))
        params.addBody("PROV_CODE", provinceCode)
        ibaseView?.showLoadingDialog()
        JavaToKotlin.kotlin2JavaGethistorylist2(params, object : Observer<ExceptionOrdersDealBeanResp> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(getExceptionOrdersDealApiResponse: ExceptionOrdersDealBeanResp) {
                ibaseView?.cancelLoadingDialog()
                val resp = HttpCompatibleInterfaceTools.wrapCorrectResponse(getExceptionOrdersDealApiResponse)
                // Delivered through gethistorylist(), as the deprecated path does.
                ibaseView?.gethistorylist(resp)
            }

            override fun onError(e: Throwable) {
                ibaseView?.cancelLoadingDialog()
                // Errors go to the view's success callback as a wrapped error response, not to
                // gethistorylist.
                ibaseView?.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e))
            }

            override fun onComplete() {
            }

        })
    }

    @Deprecated("interface migration", ReplaceWith("use function of gethistorylist2(String) instead"))
    fun gethistorylist(provinceCode: String) {
        // Sends only PROV_CODE, wrapped and serialized the same way as in getTxtId.
        val map: MutableMap<String, String> = LinkedHashMap()
        map["PROV_CODE"] = provinceCode
        val baseRequest = ApiRequest(map, ibaseView?.context, true)
        RetrofitClient.execute(iBiz?.gethistorylist(GsonUtils.toJson(baseRequest)), object : BaseSubscriber<ApiResponse<ExceptionOrdersDealBeanResp>>(ibaseView?.context) {
            // Dialog handling follows getTxtId: it opens on start and closes in onError or
            // onCompleted.
            override fun onStart() {
                super.onStart()
                ibaseView?.showLoadingDialog()
            }
            override fun onNext(getExceptionOrdersDealApiResponse: ApiResponse<ExceptionOrdersDealBeanResp>) {
                super.onNext(getExceptionOrdersDealApiResponse)
                ibaseView?.gethistorylist(getExceptionOrdersDealApiResponse)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                ibaseView?.cancelLoadingDialog()
            }

            override fun onCompleted() {
                super.onCompleted()
                ibaseView?.cancelLoadingDialog()
            }
        })
    }

    fun getWellLeaderList(provCode: String) {
        // When the switch returns true, the deprecated JSON request path is used. Otherwise the
        // header-and-body request path is used.
        if (SysConfigPreference.isOldWellsSwitch()) {
            getWellLeaderListOld(provCode)
        } else {
            getWellLeaderListNew(provCode)
        }
    }

    fun getWellLeaderListNew(provCode: String) {
        val params = ApiRequestParam()
        params.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"))
        // ELECTRIC_METER_ID and TYPE_FLAG are sent as empty strings, so PROV_CODE is the only body
        // field with a value.
        params.addBody("ELECTRIC_METER_ID", "")
        params.addBody("TYPE_FLAG", "")
        params.addBody("PROV_CODE", provCode)
        JavaToKotlin.kotlin2JavaNetworkgetWellLeaderList(params, object : Observer<ExceptionOrdersBeanResp> {
            // Unlike getTxtId2 and gethistorylist2, this method shows the dialog in onSubscribe.
            // It cancels the dialog in onError or onComplete, never in onNext.
            override fun onSubscribe(d: Disposable) {
                ibaseView?.showLoadingDialog()
            }

            override fun onNext(getWellLeadListApiResponse: ExceptionOrdersBeanResp) {
                // Gives the view the same getWellLeaderList callback that the deprecated leader
                // path uses.
                val resp = HttpCompatibleInterfaceTools.wrapCorrectResponse(getWellLeadListApiResponse)
                ibaseView?.getWellLeaderList(resp);
            }

            override fun onError(e: Throwable) {
                ibaseView?.cancelLoadingDialog();
                // Failures go to the view's success callback as a wrapped error response.
                ibaseView?.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e))
            }

            override fun onComplete() {
                ibaseView?.cancelLoadingDialog();
            }
        });
    }

    fun getWellLeaderListOld(provCode: String) {
        // Builds the request from the view's context, two empty strings and the province code.
        val checkWellDetailRequest = CheckWellDetailInfo(ibaseView?.context, "", "", provCode)
        // Serializes with htjc.pay.base.core.utils.GsonUtils, not the imported
        // cn.com.zalnevex.pay.utils.GsonUtils used elsewhere in this class.
        RetrofitClient.execute(iBiz?.getwellleaderlist(htjc.pay.base.core.utils.GsonUtils.toJson(checkWellDetailRequest)),
                object : BaseSubscriber<ApiResponse<ExceptionOrdersBeanResp>>(ibaseView?.context) {
                    override fun onNext(getWellLeadListApiResponse: ApiResponse<ExceptionOrdersBeanResp>) {
                        super.onNext(getWellLeadListApiResponse)
                        // Passes the response on unchanged, without cancelling the dialog;
                        // onCompleted or onError closes it.
                        ibaseView?.getWellLeaderList(getWellLeadListApiResponse)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ibaseView?.cancelLoadingDialog();
                    }

                    // Shows the dialog when the subscriber starts, matching the other deprecated
                    // paths.
                    override fun onStart() {
                        super.onStart()
                        ibaseView?.showLoadingDialog();
                    }

                    override fun onCompleted() {
                        super.onCompleted()
                        ibaseView?.cancelLoadingDialog();
                    }
                })
    }

}
