/*
 * Binds ApiResponse to Province as its payload type and adds nothing else.
 */
package cn.com.zalnevex.pay.business.common.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class ProvinceResponse extends ApiResponse<Province> {
}
