/*
 * Typed response whose payload is a ShareDetailListModel; it adds no members.
 */
package cn.com.zalnevex.pay.business.authorizationmagement.model;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class ShareDetailListResponse extends ApiResponse<ShareDetailListModel> {
}
