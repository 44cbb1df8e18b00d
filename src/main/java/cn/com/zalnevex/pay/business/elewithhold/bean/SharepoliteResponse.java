/*
 * Concrete response type that fixes ApiResponse's payload to SharepoliteBean; it declares no
 * members.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class SharepoliteResponse extends ApiResponse<SharepoliteBean> {
}
