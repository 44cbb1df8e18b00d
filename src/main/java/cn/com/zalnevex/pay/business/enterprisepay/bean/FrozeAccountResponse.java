/*
 * Typed response for the freeze-account call, carrying a FrozeAccountBean payload.
 */
package cn.com.zalnevex.pay.business.enterprisepay.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class FrozeAccountResponse extends ApiResponse<FrozeAccountBean>{

}
