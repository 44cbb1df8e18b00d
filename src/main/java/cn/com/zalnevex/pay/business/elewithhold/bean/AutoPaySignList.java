/*
 * Concrete response type that fixes ApiResponse's payload to AutoPaySignListResponse; it adds no
 * members.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class AutoPaySignList extends ApiResponse<AutoPaySignListResponse> {
}
