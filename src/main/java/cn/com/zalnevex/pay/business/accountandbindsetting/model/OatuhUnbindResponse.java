/*
 * Typed response carrying an OatuhUnbindModel, emitted by BindPhonetBiz.oatuhUnbind.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting.model;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class OatuhUnbindResponse extends ApiResponse<OatuhUnbindModel> {
}
