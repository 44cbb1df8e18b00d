package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * @ClassName: QueryUserInfoNXResponse
 */

public class QueryUserInfoNXResponse extends ApiResponse<QueryUserInfoNXModel> {
}
