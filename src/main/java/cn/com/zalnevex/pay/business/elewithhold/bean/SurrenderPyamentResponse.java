/*
 * Concrete response type that fixes ApiResponse's payload to SurrenderPyamentBean; it declares no
 * members.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class SurrenderPyamentResponse extends ApiResponse<SurrenderPyamentBean> {
}
