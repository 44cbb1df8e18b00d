/*
 * Binds ApiResponse's type parameter to PreorderBean, so the response payload is typed.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class PreorderBeanResponse extends ApiResponse<PreorderBean> { }
