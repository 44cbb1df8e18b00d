/*
 * Binds ApiResponse to IntegralModel as its payload type and adds nothing else.
 */
package cn.com.zalnevex.pay.fragment.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class IntegralResponse extends ApiResponse<IntegralModel> {

}
