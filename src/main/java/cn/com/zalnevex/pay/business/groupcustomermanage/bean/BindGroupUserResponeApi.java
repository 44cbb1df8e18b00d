/*
 * Fixes ApiResponse's type parameter to BindGroupUserRespone, so Retrofit can resolve the payload
 * type.
 */
package cn.com.zalnevex.pay.business.groupcustomermanage.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class BindGroupUserResponeApi extends ApiResponse<BindGroupUserRespone> {
}
