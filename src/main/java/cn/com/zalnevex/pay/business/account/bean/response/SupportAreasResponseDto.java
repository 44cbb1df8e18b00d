/*
 * Typed response wrapper carrying a SupportAreasResponse as its payload.
 */
package cn.com.zalnevex.pay.business.account.bean.response;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class SupportAreasResponseDto extends ApiResponse<SupportAreasResponse> {
}
