/*
 * Typed response for the account-list query, carrying a QueryAccountListModel payload.
 */
package cn.com.zalnevex.pay.business.enterprisepay.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class QueryAccountListResponse extends ApiResponse<QueryAccountListModel> {
}
