/*
 * Typed response whose payload is an OatuhLoginModel; BindPhonetBiz.oatuhLogin emits it.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting.model;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class OatuhLoginResponse extends ApiResponse<OatuhLoginModel> {
}
