/*
 * Sets the ApiResponse payload type to SupportBankListBean, whose REC holds the bank entries.
 */
package cn.com.zalnevex.pay.business.bankcard.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class SupportBankListResponse extends ApiResponse<SupportBankListBean> {



}
