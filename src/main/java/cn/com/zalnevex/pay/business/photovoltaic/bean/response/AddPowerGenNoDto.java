/*
 * Binds ApiResponse to AddPowerGenNoResponse as its payload type and adds nothing else.
 */
package cn.com.zalnevex.pay.business.photovoltaic.bean.response;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class AddPowerGenNoDto extends ApiResponse<AddPowerGenNoResponse> {
}
