/*
 * Binds ApiResponse's type parameter to RedBagBean for responses carrying the REC list.
 */
package cn.com.zalnevex.pay.business.packet.redbags.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class RedBagResponse extends ApiResponse<RedBagBean> {
}
