/*
 * Binds ApiResponse's type parameter to RedBagRecordBean for record-list responses.
 */
package cn.com.zalnevex.pay.business.packet.redbags.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class RedBagRecordResponse extends ApiResponse<RedBagRecordBean> {
}
