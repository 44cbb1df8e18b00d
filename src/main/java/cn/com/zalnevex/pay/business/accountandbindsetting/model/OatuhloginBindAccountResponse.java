/*
 * Typed response carrying an OatuhloginBindAccountModel, emitted by
 * BindPhonetBiz.oatuhloginBindAccount.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting.model;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class OatuhloginBindAccountResponse extends ApiResponse<OatuhloginBindAccountModel> {
}
