/*
 * Typed response carrying an OatuhLoginSendSmsModel, emitted by BindPhonetBiz.oatuhSendSms.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting.model;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class OatuhLoginSendSmsResponse extends ApiResponse<OatuhLoginSendSmsModel> {
}
