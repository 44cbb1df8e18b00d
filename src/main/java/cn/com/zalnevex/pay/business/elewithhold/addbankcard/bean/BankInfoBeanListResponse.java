/*
 * Response wrapper whose data is a BankInfoBeanList holding the bank entries.
 */
package cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class BankInfoBeanListResponse extends ApiResponse<BankInfoBeanList> {
}
