/*
 * Response wrapper whose data is an IdentityverapplyBean; the upgrade screen's callback for it is
 * empty.
 */
package cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class IdentityverapplyResponse extends ApiResponse<IdentityverapplyBean> {
}
