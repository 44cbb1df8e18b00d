/*
 * Concrete ApiResponse whose data is a QueryShareInfoBean, returned by CodeScanBiz.queryShareInfo.
 */
package cn.com.zalnevex.pay.activity.codescan.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class QueryShareInfoResponse extends ApiResponse<QueryShareInfoBean> {
}
