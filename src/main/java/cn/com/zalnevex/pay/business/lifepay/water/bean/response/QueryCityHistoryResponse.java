/*
 * Typed reply of the querycityhistory call, fixing the payload type argument to
 * LivesChargeHistory.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean.response;

import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeHistory;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class QueryCityHistoryResponse extends ApiResponse<LivesChargeHistory> {

}
