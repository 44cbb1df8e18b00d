/*
 * Sets the ApiResponse payload type to BindCardListBean for the bound-card list.
 */
package cn.com.zalnevex.pay.business.bankcard.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class BindCardListResponse extends ApiResponse<BindCardListBean> {

}
