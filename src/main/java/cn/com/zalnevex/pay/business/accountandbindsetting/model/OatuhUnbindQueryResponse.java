/*
 * Typed response carrying an OatuhUnbindQueryModel, emitted by BindPhonetBiz.oatuhUnbindQuery.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting.model;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class OatuhUnbindQueryResponse extends ApiResponse<OatuhUnbindQueryModel> {
}
