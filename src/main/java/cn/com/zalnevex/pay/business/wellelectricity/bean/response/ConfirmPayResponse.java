/*
 * Fixes the type argument of ApiResponse to ConfirmPayBean, so the class can be named as a plain,
 * non-generic type.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.response;

import cn.com.zalnevex.pay.business.wellelectricity.bean.ConfirmPayBean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class ConfirmPayResponse extends ApiResponse<ConfirmPayBean> {

}
