/*
 * Declares the callbacks a screen implements to receive three well-fee exception-order responses:
 * the generated transaction id, the history list and the well leader list. Each arrives as a
 * nullable ApiResponse, so implementations must handle null.
 */
package cn.com.zalnevex.pay.business.wellelectricity.view

import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersBeanResp
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersDealBeanResp
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersInputBeanResp

import com.msj.networkcore.mvp.bean.ApiResponse
import com.msj.networkcore.mvp.view.IBaseView

/****************************************************************
 *功能：井费-检查异常订单，流水号生成接口view
 ****************************************************************/
interface IWellGetTxtIDView : IBaseView {
    fun getWellTxtId(getExceptionOrdersInputResp: ApiResponse<ExceptionOrdersInputBeanResp>?)
    fun gethistorylist(getHistoryList: ApiResponse<ExceptionOrdersDealBeanResp>?)
    fun getWellLeaderList(getWellLeaderList: ApiResponse<ExceptionOrdersBeanResp>?)
}
