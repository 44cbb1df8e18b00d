/*
 * Declares the single callback that receives the end-code upload result. WellExceptionUpLoadPre
 * calls it from both of its request paths, and the response argument may be null.
 */
package cn.com.zalnevex.pay.business.wellelectricity.view

import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersUpLoadCodeBeanResp

import com.msj.networkcore.mvp.bean.ApiResponse
import com.msj.networkcore.mvp.view.IBaseView

/****************************************************************
 *功能：井费-检查异常订单闭环确认(录入)
 ****************************************************************/
interface IWellUpLoadCodeView : IBaseView {
    fun getuploadendcode(getuploadendcodeResp: ApiResponse<ExceptionOrdersUpLoadCodeBeanResp>?)
}
