/*
 * Concrete response type that fixes ApiResponse's payload to AutoPyamentBean; it declares no
 * members.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class AutoPyamentResponse extends ApiResponse<AutoPyamentBean> {
}
