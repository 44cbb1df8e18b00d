/*
 * Binds ApiResponse to FindPwdResultModel as its payload type and adds nothing else.
 */
package cn.com.zalnevex.pay.business.photovoltaic.bean.response;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class FindPwdDto extends ApiResponse<FindPwdResultModel> {
}
