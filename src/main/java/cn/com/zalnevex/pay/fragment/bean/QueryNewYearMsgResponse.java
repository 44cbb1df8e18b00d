/*
 * Binds ApiResponse to QueryNewYearMsgBean as its payload type and adds nothing else.
 */
package cn.com.zalnevex.pay.fragment.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class QueryNewYearMsgResponse extends ApiResponse<QueryNewYearMsgBean> {
}
