/*
 * Binds ApiResponse to InsureCheck as its payload type and adds nothing else.
 */
package cn.com.zalnevex.pay.business.common.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class InsureCheckResponse extends ApiResponse<InsureCheck> {
}
